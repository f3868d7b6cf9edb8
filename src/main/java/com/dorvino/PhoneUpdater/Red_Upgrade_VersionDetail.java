/*
 * Fills one detail screen for a single Android release, picked by the integer "position" extra,
 * from five parallel arrays. Each array has fifteen entries ordered from oldest to newest, and
 * index i in every array must describe the same release: position 3 gives the name "Froyo", the
 * date "21 November 2010", the label "Android 2.2" and the image android22. onCreate reads the
 * index once, then copies the matching entry of each array into the four text views and the image
 * view.
 */
package com.dorvino.PhoneUpdater;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Red_Upgrade_VersionDetail extends AppCompatActivity {
    /**
     * Targets for name, release date, version label and description text, all filled from the same
     * index.
     */
    TextView txtName,txtdate,txtVer,txtdesc;
    ImageView vimg;

    /**
     * Index into all five arrays; valid values run from 0 to 14, matching the positions sent by
     * the version list screen.
     */
    int pos;
    /**
     * Display label per release, aligned by index with version_D, name, desctiption and imgIds.
     */
    String version[]={"Android 1.5","Android 1.6","Android 2.1","Android 2.2","Android 2.3",
            "Android 3.0","Android 4.0","Android 4.2","Android 4.4","Android 5.0","Android 6.0"
            ,"Android 7.0","Android 8.0","Android 9.0","Android 10.0"};
    /**
     * Release date text per index, shown as written; for example, index 14 is "3 September 2019"
     * for "Android 10.0".
     */
    String version_D[]={"30 April 2009","15 September 2009","11 January 2010","21 November 2010"
            ,"6 December 2010","22 February 2011","19 October 2011","13 January 2012","31 October 2013"
            ,"12 November 2014","5 October 2015","22 October 2016","21 August 2017","6 August 2018","3 September 2019"};

    /**
     * Nickname per index; index 9 is "Lollipop", matching version[9], "Android 5.0".
     */
    String name[]={"Cupcake","Donut","Eclair","Froyo","Gingerbread","Honeycomb","Ice Cream Sandwish","Jelly Bean","Kit Kat","Lollipop","Marshmallow","Nougat","Oreo","Pie","Android Q"};
    /**
     * Description per index. Each entry is built from several concatenated literals, so a
     * misplaced comma or plus sign would split or merge entries and shift every later index.
     */
    String desctiption[]={"System-wide: Refinement of all core UI elements, animated window transitions " +
            "(off by default), accelerometer-based application rotations", "For devices with Google Play, the latest version improves " +
            "the overall user experience and makes it easier for users to discover great apps and games from developers.", "This " +
            "version brings improvement in Voice controls, Google Earth, Phonebook, " +
            "Email, Weather App, Interactive wallpapers, Homescreens, Photo gallery, App Launcher, Firmware upgrade.", "New Home " +
            "screen tips widget assists new users on how to configure the home screen with " +
            "shortcuts and widgets and how to make use of multiple home screens.", "The Gingerbread brings UI refinements " +
            "for simplicity and speed, faster and more intuitive text input, one-touch word " +
            "selection and copy/paste and improved power management.", "New UI designed from the ground up for tablets, " +
            "system Bar for global status and notifications, action Bar for application control, customizable Home screens, " +
            "redesigned keyboard and Improved text selection, copy and paste.", "Refined, evolved UI with multitasking, " +
            "home screen folders and favorites tray, resizable widgets, quick responses for incoming calls, swipe to dismiss notifications, tasks, and browser tabs, improved text input and spell-checking, powerful voice input engine and control over network data.", "Android 4.2 Jelly Bean is the slickest, " +
            "fastest, most responsive release of Android yet with Project Butter, Google Now, " +
            "Voice Search, expandable notifications, predictive keyboard, offline speech " +
            "recognition and Face Unlock Liveness check. ", "Applications and games can now use the entirely of the d" +
            "isplay with 4.4, meaning no more notifications bar and no more battery icon. " +
            "Just full screen applications and games. Androids UI now stays hidden whenever you are interacting with content.", "Android Lollipop " +
            "release is a redesigned user interface built around a design language " +
            "known as Material Design, which was made to retain a paper-like feel to " +
            "the interface. Other changes include improvements to the notifications, " +
            "which can be accessed from the lockscreen and displayed within applications " +
            "as top-of-the-screen banners.", "Android 6.0 Marshmallow introduced a new " +
            "permissions architecture, new APIs for contextual assistants, a new power " +
            "management system that reduces background activity when a device is not " +
            "being physically handled, native support for fingerprint recognition and USB-C connectors, the ability to migrate data and applications to a microSD card" +
            ", and other internal changes.", "Nougat introduces " +
            "notable changes to the operating system and its development platform, " +
            "including the ability to display multiple apps on-screen at once in a " +
            "split-screen view, support for inline replies to notifications, and an " +
            "expanded \"Doze\" power-saving mode that restricts device functionality once the screen has been off for a period of time.", "Android Oreo contains a number of major features, including notification grouping, picture-in-picture support for video" +
            ", performance improvements and battery usage optimization, and support for autofillers, Bluetooth 5, system-level integration with VoIP apps, wide color gamuts, and Wi-Fi Aware."
            , "Android 9 Pie An adaptive battery feature that maximizes battery power by " +
            "prioritizing the apps that the user is most likely to use next. " +
            "New user interface for the quick settings menu. The clock has moved to the " +
            "left of the notification bar. Battery saver no longer displays an orange " +
            "overlay on the notification and status bars. A Screenshot button has " +
            "been added to the power options.", "Simpler, smarter, and more helpful," +
            "New privacy and security features put you in control,Find the right balance with " +
            "technology for you and your family"};

    /**
     * Drawable per index, in the same order as the other arrays; adding or removing a release
     * means changing all five arrays at the same position.
     */
    int[]imgIds = {R.drawable.android15,R.drawable.android16,R.drawable.android21,R.drawable.android22,
            R.drawable.android23,R.drawable.android30,R.drawable.android40,R.drawable.android42,R.drawable.android44,R.drawable.android_5
            ,R.drawable.android_6,R.drawable.android_7,R.drawable.android_8,R.drawable.android_9,R.drawable.android_10};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_activity_upgrade__version_detail);

        txtName = findViewById(R.id.txt_name);
        txtdate = findViewById(R.id.txt_date);
        txtVer = findViewById(R.id.txt_ver);
        txtdesc = findViewById(R.id.txtdesc);
        vimg = findViewById(R.id.vimg);

        // A missing extra falls back to 0, which shows the first release, "Android 1.5" Cupcake.
        pos=getIntent().getIntExtra("position",0);

        // All five widgets are filled from the same pos, so the shared ordering of the arrays is
        // what keeps name, date, label, picture and text consistent.
        if (getIntent() != null) {
            txtName.setText(name[pos]);
            txtdate.setText(version_D[pos]);
            txtVer.setText(version[pos]);
            vimg.setImageResource(imgIds[pos]);
            txtdesc.setText(desctiption[pos]);
        }
    }
}
