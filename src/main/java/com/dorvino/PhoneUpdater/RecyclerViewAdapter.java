package com.dorvino.PhoneUpdater;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * The splash screen's grid: one cell per database record, with its name and its image. The image
 * is read from its address (http, https or file) on a background task and set when it arrives.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    Context context;
    List<ImageUploadInfo> MainImageUploadInfoList;

    public RecyclerViewAdapter(Context context, List<ImageUploadInfo> TempList, SplashScreen splashScreen) {
        this.context = context;
        this.MainImageUploadInfoList = TempList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.red_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageUploadInfo UploadInfo = MainImageUploadInfoList.get(position);
        holder.imageNameTextView.setText(UploadInfo.getImageName());
        holder.imageView.setImageDrawable(null);
        // The view's tag holds the address it waits for, so a recycled cell ignores an older load.
        holder.imageView.setTag(UploadInfo.getImageURL());
        new LoadImage(holder.imageView).execute(UploadInfo.getImageURL());
    }

    @Override
    public int getItemCount() {
        return MainImageUploadInfoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView imageNameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.grid_image);
            imageNameTextView = itemView.findViewById(R.id.grid_name);
        }
    }

    private static class LoadImage extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;
        String url;

        LoadImage(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public Bitmap doInBackground(String... params) {
            url = params[0];
            // An address that can't be read leaves the cell without an image.
            try (InputStream in = new URL(url).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (bitmap != null && url.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
