package com.dorvino.PhoneUpdater.Red_numberProgressBar;

/*订阅这个监听器的进度变化 */
public interface OnProgressBarListener {
    /**
     * Progress changed.
     *
     * @param current current progress.
     * @param max     max progress.
     */
    void onProgressChange(int current, int max);
}
