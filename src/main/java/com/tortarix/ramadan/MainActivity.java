/*
 * Hosts every screen of the app in one content frame under a right-side navigation drawer, and
 * runs one shared audio bar for the Quran, surah, naat and Asma Ul Husna tracks. Drawer clicks,
 * the "screen_move" launch extra and back presses all go through selectItem, which swaps fragments
 * and records the current screen name in the static TAG that onBackPressed reads. Audio fragments
 * call the onTrigger callbacks, which reset the single MediaPlayer and hand a track to startAudio.
 * startAudio prepares the track on a background thread and then starts it. setNextAudio moves
 * through either the surah list or the naat list passed in by the fragment, depending on isQuran,
 * both for the arrow buttons and when a track ends.
 */
package com.tortarix.ramadan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tortarix.ramadan.adapters.NavDrawerItem;
import com.tortarix.ramadan.adapters.NavDrawerListAdapter;
import com.tortarix.ramadan.customlibraries.MyContextWrapper;
import com.tortarix.ramadan.fragments.AboutUsFragment;
import com.tortarix.ramadan.fragments.AsmaUlHusnaFragment;
import com.tortarix.ramadan.fragments.ContactUsFragment;
import com.tortarix.ramadan.fragments.DailySurahFragment;
import com.tortarix.ramadan.fragments.HomeFragment;
import com.tortarix.ramadan.fragments.IslamicCalendarFragment;
import com.tortarix.ramadan.fragments.LanguageFragment;
import com.tortarix.ramadan.fragments.MasnoonDuaFragment;
import com.tortarix.ramadan.fragments.MethodofPrayerFragment;
import com.tortarix.ramadan.fragments.NaatListingFragment;
import com.tortarix.ramadan.fragments.NaatPlaylistFragment;
import com.tortarix.ramadan.fragments.NaatSearchFragment;
import com.tortarix.ramadan.fragments.NafilTimeFragment;
import com.tortarix.ramadan.fragments.NextPrayerTimeFragment;
import com.tortarix.ramadan.fragments.NextSehroIftarTimeFragment;
import com.tortarix.ramadan.fragments.PopularNaatFragment;
import com.tortarix.ramadan.fragments.PrayerTimeFragment;
import com.tortarix.ramadan.fragments.QiblaDirectionFragment;
import com.tortarix.ramadan.fragments.QuranFragment;
import com.tortarix.ramadan.fragments.QuranThirteenFragment;
import com.tortarix.ramadan.fragments.SehroIftarFragment;
import com.tortarix.ramadan.fragments.SettingFragment;
import com.tortarix.ramadan.fragments.SixKalmaFragment;
import com.tortarix.ramadan.models.PopularNaat;
import com.tortarix.ramadan.models.Surah;
import com.tortarix.ramadan.utils.DataBaseHelper;
import com.tortarix.ramadan.utils.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the AudioStartListener of seven fragments so that all of them feed one player. It
 * also listens for seek-bar touches and for the player's completion and buffering events.
 */
public class MainActivity extends AppCompatActivity implements AsmaUlHusnaFragment.AudioStartListener, QuranFragment.AudioStartListener, NaatSearchFragment.AudioStartListener, NaatListingFragment.AudioStartListener, PopularNaatFragment.AudioStartListener, NaatPlaylistFragment.AudioStartListener, DailySurahFragment.AudioStartListener, View.OnTouchListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {
    /**
     * Static, so it is shared by every instance of this activity. It names the screen shown last,
     * serves as the fragment transaction tag, and decides what onBackPressed does.
     */
    public static String TAG = "";
    /**
     * Tracks what playAudio last did rather than asking the player, so it must be set to false
     * before a new track is started.
     */
    boolean isPlaying = false;
    ImageView homeButton;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private String[] mDrawerTitles;
    private ArrayList<NavDrawerItem> navDrawerItems;
    private NavDrawerListAdapter adapter;
    private MediaPlayer mediaPlayer;
    TextView titleAudio, closeAudio, startTimeAudio;
    ImageView audioBackward, audioPlay, audioForward;
    RelativeLayout audioLayout;
    SeekBar audioSeekBar;
    /**
     * Duration in milliseconds, read after prepare succeeds. onTouch uses it to turn seek-bar
     * progress into a position.
     */
    private int lengthOfAudio;
    /**
     * Index into surahs when isQuran is true, and into naatList otherwise. Next and previous step
     * from it.
     */
    public int positionMedia = 0;
    /**
     * Details of the current track as passed to startAudio, kept in full. setNextAudio passes
     * author on unchanged and reads language to choose the surah audio.
     */
    public String name = "";
    public String url = "";
    public String author = "";
    public String language = "";
    ProgressDialog progressDialog;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The list that came with the last naat-style trigger. Next and previous walk it when isQuran
     * is false.
     */
    private List<PopularNaat> naatList = new ArrayList<>();
    /**
     * Set by the trigger callbacks. It chooses which list setNextAudio walks.
     */
    private boolean isQuran = false;
    /**
     * Counts back presses on Home. The second press exits the process.
     */
    int backPressCount = 0;

    DataBaseHelper dataBaseHelper;
    /**
     * Filled once in setDeclarationCollections. It stays empty if the database read fails, and
     * then setNextAudio's index errors are swallowed.
     */
    List<Surah> surahs;

    /**
     * Stop followed by reset returns the player to its idle state, so setDataSource can be called
     * again. It does not change isPlaying or the play icon.
     */
    private void cleanUp() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    /**
     * Toggles between pause and start and swaps the button image to match. It must run on a
     * prepared player. Callers that want playback to start set isPlaying to false first.
     */
    private void playAudio() {
        if (isPlaying) {
            if (mediaPlayer == null) return;
            mediaPlayer.pause();
            isPlaying = false;
            audioPlay.setImageResource(R.drawable.p);
        } else {
            if (mediaPlayer == null) return;
            mediaPlayer.start();
            isPlaying = true;
            audioPlay.setImageResource(R.drawable.pa);
        }
    }

    /**
     * Positions must match the order built in setReferenceControls. The drawer shows 12 items,
     * 0–11; 12–23 are only reachable through the screen_move extra. 10 and 11 open external store
     * pages and then fall back to Home, so no fragment is committed for them.
     */
    private void selectItem(int position) {
        // update the main content by replacing fragments
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new HomeFragment();
                TAG = "Home";
                break;

            case 1:
                fragment = new PrayerTimeFragment();
                TAG = "Prayer Time";
                break;

            case 2:
                fragment = new NextPrayerTimeFragment();
                TAG = "Prayer Time Table";
                break;

            case 3:
                fragment = new SehroIftarFragment();
                TAG = "Sehr o Iftar";
                break;

            case 4:
                fragment = new NextSehroIftarTimeFragment();
                TAG = "Sehr o Iftar Time Table";
                break;

            case 5:
                fragment = new IslamicCalendarFragment();
                TAG = "Islamic Calendar";
                break;

            case 6:
                fragment = new SettingFragment();
                TAG = "Setting";
                break;

            case 7:
                fragment = new LanguageFragment();
                TAG = "Language";
                break;

            case 8:
                fragment = new ContactUsFragment();
                TAG = "ContactUs";
                break;

            case 9:
                fragment = new AboutUsFragment();
                TAG = "AboutUs";
                break;

            case 10:
                TAG = "More";
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW on a market: URI throws ActivityNotFoundException when no store app
                // is installed; then nothing opens and Home is still selected.
                webIntent.setData(Uri.parse("market://search?q=pub:publisher.example"));
                try {
                    startActivity(webIntent);
                } catch (ActivityNotFoundException anfe) {
                }
                // The recursive call commits Home and sets TAG to "Home", overwriting "More".
                // fragment is still null in this call, so the commit block below is skipped.
                try {
                    selectItem(0);
                } catch (Exception ex) {
                }
                break;

            case 11:
                TAG = "Rate";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.tortarix.ramadan"));
                startActivity(intent);
                // As with case 10, Home is committed and TAG ends as "Home" once the store page
                // has been opened.
                try {
                    selectItem(0);
                } catch (Exception ex) {
                }
                break;

            // Duplicates case 7 so that the launch extra can open Language.
            case 12:
                fragment = new LanguageFragment();
                TAG = "Language";
                break;

            case 13:
                fragment = new QuranFragment();
                TAG = "Quran";
                break;

            case 14:
                fragment = new DailySurahFragment();
                TAG = "Daily Surah";
                break;

            case 15:
                fragment = new QuranThirteenFragment();
                TAG = "Quran 13 Line";
                break;

            case 16:
                fragment = new AsmaUlHusnaFragment();
                TAG = "Asma Ul Husna";
                break;

            case 17:
                fragment = new MasnoonDuaFragment();
                TAG = "Masnoon Dua";
                break;

            case 18:
                fragment = new SixKalmaFragment();
                TAG = "Six Kalma";
                break;

            case 19:
                fragment = new MethodofPrayerFragment();
                TAG = "Method of Prayer";
                break;

            case 20:
                fragment = new NaatSearchFragment();
                TAG = "Naat Search";
                break;

            case 21:
                fragment = new PopularNaatFragment();
                TAG = "Popular Naat";
                break;

            case 22:
                fragment = new NafilTimeFragment();
                TAG = "Nafil Time";
                break;

            case 23:
                fragment = new QiblaDirectionFragment();
                TAG = "Qibla Direction";
                break;

            default:
                break;
        }
        // Each selection is pushed onto the back stack under the same name. The fragment's class
        // name is sent to analytics as the screen name. closeDrawer throws
        // IllegalArgumentException when the layout has no drawer at END, so the call is guarded.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, TAG).addToBackStack("Tag").commit();
            mFirebaseAnalytics.setCurrentScreen(this, fragment.getClass().getSimpleName(), fragment.getClass().getSimpleName());
            if (mDrawerLayout != null) {
                try {
                    mDrawerLayout.closeDrawer(Gravity.END);
                } catch (IllegalArgumentException iae) {
                }
            }
        }
    }

    /**
     * Stops the current track and loads the one at index next from the list chosen by isQuran. For
     * example, forward from surah 113 gives 114, which wraps to 0. Backward from 0 gives -1, which
     * shows the toast and returns after the player has already been stopped. Index errors from a
     * short list are caught and ignored.
     */
    private void setNextAudio(int next, boolean isQuran) {
        try {
            if (isQuran) {
                isPlaying = false;
                positionMedia = next;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                // Only the upper bound wraps. A negative index is handled by the toast check
                // below.
                if (positionMedia > 113)
                    positionMedia = 0;
                if (positionMedia < 0) {
                    Toast.makeText(getApplicationContext(), "No more previous", Toast.LENGTH_SHORT).show();
                    return;
                }
                name = surahs.get(positionMedia).getName();
                // For any language other than these three, url keeps its previous value.
                if (language.equalsIgnoreCase("Arabic"))
                    url = surahs.get(positionMedia).getArabicAudio();
                else if (language.equalsIgnoreCase("Urdu"))
                    url = surahs.get(positionMedia).getUrduAudio();
                else if (language.equalsIgnoreCase("English"))
                    url = surahs.get(positionMedia).getEnglishAudio();
                startAudio(positionMedia, name, url, author, language);
            } else {
                isPlaying = false;
                positionMedia = next;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                // If the list is empty, the index becomes 0, but the size check below then starts
                // nothing. If naatList is null, nothing plays either.
                if (naatList != null && positionMedia >= naatList.size())
                    positionMedia = 0;
                if (positionMedia < 0) {
                    Toast.makeText(getApplicationContext(), "No more previous", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (naatList != null && naatList.size() > 0) {
                    name = naatList.get(positionMedia).getNaatTitle();
                    // For naats the khwan name is stored in language and shown in the title
                    // parentheses, replacing the language set by startAudio.
                    language = naatList.get(positionMedia).getNaatKhwanName();
                    // The stored base URL is joined to the relative path of the naat.
                    url = Global.getStoredStringValue(getApplicationContext(), getString(R.string.KEY_NAAT_URL)) + naatList.get(positionMedia).getPath();
                    startAudio(positionMedia, name, url, author, language);
                }
            }
        } catch (IndexOutOfBoundsException ioobe) {
        }
    }

    /**
     * Builds the drawer, selects the first screen, acts on the launch extras and wires up the
     * audio bar. onCreate must call it after setContentView, and after the analytics instance is
     * set, because selectItem logs through that instance.
     */
    private void setReferenceControls() {
        // A single loading dialog, shown by startAudio and cancelled when preparing finishes.
        progressDialog = Global.getProgessDialog(this, getString(R.string.loading));
        try {
            //App Messaging to FCM
            FirebaseMessaging.getInstance().subscribeToTopic("ramadan_by_tortarix");
        } catch (RuntimeException re) {
        }

        mDrawerLayout = findViewById(R.id.drawer_layout);

        homeButton = findViewById(R.id.homebutton);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout != null) {
                    try {
                        boolean isOpen = mDrawerLayout.isDrawerOpen(Gravity.END);
                        try {
                            if (isOpen)
                                mDrawerLayout.closeDrawer(Gravity.END);
                            else
                                mDrawerLayout.openDrawer(Gravity.END);
                        } catch (IllegalArgumentException iae) {
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        });
        // get titles string arrays from resources
        mDrawerTitles = getResources().getStringArray(R.array.drawer_item_array);
        // then ListView from activity_main.xml
        mDrawerList = findViewById(R.id.left_drawer);

// adding nav drawer items
        navDrawerItems = new ArrayList<>();
        // Item positions here must line up with cases 0–11 of selectItem, because the click
        // listener passes the position through unchanged.
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[0], R.mipmap.icon_home_main)); // Home
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[1], R.mipmap.icon_prayer_time)); // Prayer Time
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[2], R.mipmap.icon_prayer_time)); // Prayer Time Table
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[3], R.mipmap.icon_sehro_iftar)); // Sehro Iftar
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[4], R.mipmap.icon_sehro_iftar)); // Sehro Iftar Time Table
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[5], R.mipmap.icon_islamic_calendar)); // Islamic Calendar
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[6], R.mipmap.icon_setting)); // Setting
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[7], R.mipmap.icon_setting)); // Language
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[8], R.mipmap.icon_contact)); // Contact Us
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[9], R.mipmap.icon_about)); // About Us
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[10], R.mipmap.icon_more)); // More
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[11], R.mipmap.icon_rate)); // Rate

        // Loaded once and shared by the drawer adapter and the three audio-bar text views.
        Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/droid_sans.ttf");
// setting the nav drawer list adapter
        adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems, tf);
        mDrawerList.setAdapter(adapter);

        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        if (mDrawerLayout != null) {
            try {
                // Passing null for the toolbar means the toggle is added only as a drawer
                // listener. Its open and close callbacks swallow IllegalArgumentException.
                ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {

                    @Override
                    public void onDrawerClosed(View view) {
                        try {
                            super.onDrawerClosed(view);
                        } catch (IllegalArgumentException iae) {
                        }
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        try {
                            super.onDrawerOpened(drawerView);
                        } catch (IllegalArgumentException iae) {
                        }
                    }
                };

                mDrawerLayout.addDrawerListener(mDrawerToggle);
            } catch (Exception ex) {
            }
        }
        // With screen_move set to 13, Home is committed first and Quran is committed on top of it.
        // A value of 0, or no extra at all, shows only Home.
        Intent intent = getIntent();
        if (intent.hasExtra("screen_move")) {
            int screen = intent.getIntExtra("screen_move", 0);
            if (screen != 0) {
                try {
                    selectItem(0);
                } catch (Exception ex) {
                }
                try {
                    selectItem(screen);
                } catch (Exception ex) {
                }
            } else {
                try {
                    selectItem(0);
                } catch (Exception ex) {
                }
            }
        } else {
            try {
                selectItem(0);
            } catch (Exception ex) {
            }
        }
        if (intent.hasExtra("link")) {
            String link = intent.getStringExtra("link");
            // Only values containing "http" are opened, so other schemes passed in the extra are
            // ignored, and so is a push message's missing link.
            if (link != null && link.contains("http")) {
                Intent intentLink = new Intent(Intent.ACTION_VIEW);
                intentLink.setData(Uri.parse(intent.getStringExtra("link")));
                startActivity(intentLink);
            }
        }

        // The audio bar views are looked up after the first fragment is committed. They are only
        // needed once a trigger arrives.
        titleAudio = findViewById(R.id.tvTitleAudio);
        titleAudio.setTypeface(tf);
        closeAudio = findViewById(R.id.tvCloseAudio);
        closeAudio.setTypeface(tf);
        startTimeAudio = findViewById(R.id.tvStartTimeAudio);
        startTimeAudio.setTypeface(tf);

        audioBackward = findViewById(R.id.ivAudioBackward);
        audioPlay = findViewById(R.id.ivAudioPlay);
        audioForward = findViewById(R.id.ivAudioForward);
        audioLayout = findViewById(R.id.rlAudio);
        audioSeekBar = findViewById(R.id.sbAudio);
        // The activity is the touch listener, so onTouch can seek the player.
        audioSeekBar.setOnTouchListener(this);

        // One player serves the activity's lifetime. Tracks reuse it through reset, and onDestroy
        // releases it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);

        closeAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops and resets the player and hides the bar. A later trigger makes the bar
                // visible again.
                cleanUp();
                audioLayout.setVisibility(View.GONE);
            }
        });

        audioBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also used by the Quran list. An index below 0 ends in the "No more previous"
                // toast.
                setNextAudio(positionMedia - 1, isQuran);
            }
        });

        audioPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio();
                // After resuming, this restarts the one-second updater. After pausing, isPlaying
                // is false, so nothing is scheduled.
                updateSeekProgress();
            }
        });

        audioForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextAudio(positionMedia + 1, isQuran);
            }
        });
    }

    /**
     * Not cancelable, so the user must press ok. The button only dismisses the dialog.
     */
    private void showDialogInternetConnectivity() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("No Internet Connection");
        alertDialogBuilder
                .setMessage("Please connect to the Internet.")
                .setCancelable(false)
                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        // create alert dialog and show it
        alertDialogBuilder.create().show();
    }

    /**
     * Stores the track details, shows the bar with a shortened title, and prepares the player off
     * the UI thread. The player must be idle, which callers ensure by calling reset, or stop and
     * reset, first.
     */
    private void startAudio(int surahPosition, String name, String url, String author, String language) {
        this.positionMedia = surahPosition;
        this.name = name;
        this.url = url;
        this.author = author;
        this.language = language;
        audioLayout.setVisibility(View.VISIBLE);
        if (!isFinishing() && progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
        // Shortening applies only to the displayed title, because the fields above keep the full
        // strings. A 25-character name shows its first 20 characters plus "...", and an
        // 18-character language shows 17 characters plus "..".
        name = name.length() > 20 ? name.substring(0, 20) + "..." : name;
        language = language.length() > 17 ? language.substring(0, 17) + ".." : language;
        titleAudio.setText(name + " (" + language + ")");
        startTimeAudio.setText("0:00");
        audioSeekBar.setProgress(0);
        // prepare blocks until the stream can play, so it runs in doInBackground. The result is
        // the URL on success and null on any exception.
        AsyncTask<String, Void, String> preload = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... sUrl) {
                try {
                    // Uses the url parameter of startAudio. The execute argument in sUrl is not
                    // read.
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepare(); // might take long! (for buffering, etc)
                    lengthOfAudio = mediaPlayer.getDuration();
                    return url;
                } catch (Exception ex) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                if (!isFinishing() && progressDialog != null)
                    progressDialog.cancel();
                // On the UI thread, once prepared: with isPlaying false playAudio starts playback
                // and flips the icon; callers set isPlaying to false first so this call starts
                // rather than pauses. A player reset meanwhile by another track's start throws, as
                // it did in the preload. A track that could not be prepared is told to the user.
                if (result != null) {
                    try {
                        playAudio();
                    } catch (IllegalStateException ex) {
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Audio could not be played.", Toast.LENGTH_SHORT).show();
                }
                // Starts the seek-bar updater once playback has begun. If playback failed,
                // isPlaying is false and nothing is scheduled.
                updateSeekProgress();
            }
        };
        preload.execute("");
    }

    /**
     * Updates the elapsed time and the seek bar, then reposts itself through the handler every
     * second. The loop stops once isPlaying is false or the player is no longer playing.
     */
    private void updateSeekProgress() {
        if (isPlaying) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                long totalDuration = mediaPlayer.getDuration();
                long currentDuration = mediaPlayer.getCurrentPosition();

                // Displaying time completed playing
                startTimeAudio.setText("" + Global.milliSecondsToTimer(currentDuration));

                int progress = Global.getProgressPercentage(currentDuration, totalDuration);
                audioSeekBar.setProgress(progress);

                // Running this thread after 1000 milliseconds
                handler.postDelayed(seekUpdater, 1000);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the language stored in preferences, so this activity's
        // resources load in the language the user chose.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, Global.getStoredStringValue(newBase, newBase.getString(R.string.KEY_MULTI_LANGUAGE))));
    }

    @Override
    public void onBackPressed() {
        try {
            if (mDrawerLayout != null) {
                try {
                    mDrawerLayout.closeDrawer(Gravity.END);
                } catch (IllegalArgumentException iae) {
                }
            }
            // When TAG matches the KEY_BACK_ALLOW string, the normal back-stack pop runs and TAG
            // becomes "Previous". The next back press then falls to the last branch and opens
            // Home.
            if (TAG.equals(getString(R.string.KEY_BACK_ALLOW))) {
                TAG = "Previous";
                super.onBackPressed();
            } else if (TAG.equals("Home")) {
                // The first press on Home shows the toast and sets the count to 1. The second
                // press resets the count and ends the process.
                if (backPressCount == 1) {
                    backPressCount = 0;
                    System.exit(0);
                }
                Toast.makeText(getApplicationContext(), "Please click back once again to exit.", Toast.LENGTH_SHORT).show();
                backPressCount++;
            } else {
                // Any other screen goes to Home by committing a new Home fragment rather than
                // popping the back stack.
                TAG = "Home";
                try {
                    selectItem(0);
                } catch (Exception ex) {
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        // MediaPlayer reports buffering as a percentage. It is drawn as the secondary progress on
        // the same scale that onTouch treats as percent.
        audioSeekBar.setSecondaryProgress(i);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        try {
            // Automatically advances to the next item in the current list. A Quran track past
            // index 113 wraps to the first surah.
            setNextAudio(positionMedia + 1, isQuran);
        } catch (NullPointerException npe) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First-run defaults; each block runs once per install. Then the daylight saving in force.
        Global.ByDefaultSettings(getApplicationContext());
        Global.checkDST(getApplicationContext());
        // The layout must be set before setDeclarationCollections and setReferenceControls, which
        // look up its views.
        setContentView(R.layout.activity_main);
        setDeclarationCollections();
        //Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The analytics instance is assigned just above this call because selectItem, which runs
        // from here, uses it.
        setReferenceControls();
        try {
            // Stops the separate shared player held in Global and clears the app's notifications
            // when the main screen opens. Any failure is ignored.
            if (Global.mPlayer != null)
                Global.mPlayer.stop();
            Global.clearNotifications(getApplicationContext());
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released and set to null, so the null checks in playAudio, cleanUp and
        // setNextAudio skip it afterwards.
        if (mediaPlayer != null) {
            audioLayout.setVisibility(View.GONE);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Dismissed whether or not the activity is finishing, so its window does not leak.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Applies the stored language to the application context's resources as the activity
        // leaves the screen.
        Global.setLocale(Global.getStoredStringValue(getApplicationContext(), getString(R.string.KEY_MULTI_LANGUAGE)), getApplicationContext().getResources(), getApplicationContext());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // This listener runs before the SeekBar handles the event, so it reads the progress as it
        // stood before this touch. Returning false lets the bar move its own thumb.
        if (isPlaying) {
            SeekBar seekBar = (SeekBar) view;
            // Progress is treated as a percentage. With lengthOfAudio at 185040 ms and progress at
            // 40, integer division gives 1850 × 40 = 74000 ms.
            mediaPlayer.seekTo(lengthOfAudio / 100 * seekBar.getProgress());
        }
        return false;
    }

    @Override
    public void onTriggerAsmaUlHusna(int selection, String name, String audioUrl, String author, String language, List<PopularNaat> naatList) {
        // When offline the current track keeps playing, so its mode and list stay.
        if (Global.isNetworkAvailable(getApplicationContext())) {
            // Asma Ul Husna uses the list mode, so next and previous walk the naat list passed in
            // with it.
            isQuran = false;
            this.naatList = naatList;
            // Returns the player to idle so that startAudio can set a new data source. With
            // isPlaying false, the first playAudio call then starts the track.
            if (mediaPlayer != null)
                mediaPlayer.reset();
            isPlaying = false;
            startAudio(selection, name, audioUrl, author, language);
        } else {
            showDialogInternetConnectivity();
        }
    }

    @Override
    public void onTriggerPopularNaat(int selection, String name, String audioUrl, String author, String language, List<PopularNaat> naatList) {
        // Same flow as onTriggerAsmaUlHusna. The list that is passed in replaces naatList.
        if (Global.isNetworkAvailable(getApplicationContext())) {
            isQuran = false;
            this.naatList = naatList;
            if (mediaPlayer != null)
                mediaPlayer.reset();
            isPlaying = false;
            startAudio(selection, name, audioUrl, author, language);
        } else {
            showDialogInternetConnectivity();
        }
    }

    @Override
    public void onTriggerNaatPlayList(int selection, String name, String audioUrl, String author, String language, List<PopularNaat> naatList) {
        // Same flow as the other list triggers. Offline, a dialog is shown and the current track
        // keeps playing.
        if (Global.isNetworkAvailable(getApplicationContext())) {
            isQuran = false;
            this.naatList = naatList;
            if (mediaPlayer != null)
                mediaPlayer.reset();
            isPlaying = false;
            startAudio(selection, name, audioUrl, author, language);
        } else {
            showDialogInternetConnectivity();
        }
    }

    @Override
    public void onTriggerNaatSearch(int selection, String name, String audioUrl, String author, String language, List<PopularNaat> naatList) {
        // Same flow as the other list triggers. The search result list becomes naatList for next
        // and previous.
        if (Global.isNetworkAvailable(getApplicationContext())) {
            isQuran = false;
            this.naatList = naatList;
            if (mediaPlayer != null)
                mediaPlayer.reset();
            isPlaying = false;
            startAudio(selection, name, audioUrl, author, language);
        } else {
            showDialogInternetConnectivity();
        }
    }

    @Override
    public void onTriggerNaat(int selection, String name, String audioUrl, String author, String language, List<PopularNaat> naatList) {
        // Same flow as the other list triggers. It is used by the naat listing screen.
        if (Global.isNetworkAvailable(getApplicationContext())) {
            isQuran = false;
            this.naatList = naatList;
            if (mediaPlayer != null)
                mediaPlayer.reset();
            isPlaying = false;
            startAudio(selection, name, audioUrl, author, language);
        } else {
            showDialogInternetConnectivity();
        }
    }

    @Override
    public void onTriggerQuran(int selection, String name, String audioUrl, String author, String language) {
        if (Global.isNetworkAvailable(getApplicationContext())) {
            // Quran mode makes next and previous walk surahs. The language field chooses which
            // audio column is used.
            isQuran = true;
            if (mediaPlayer != null)
                mediaPlayer.reset();
            isPlaying = false;
            startAudio(selection, name, audioUrl, author, language);
        } else {
            showDialogInternetConnectivity();
        }
    }

    @Override
    public void onTriggerDailySurah(int selection, String name, String audioUrl, String author, String language) {
        if (Global.isNetworkAvailable(getApplicationContext())) {
            // Daily surah shares Quran mode, so next and previous step through the whole surah
            // list from the selected index.
            isQuran = true;
            if (mediaPlayer != null)
                mediaPlayer.reset();
            isPlaying = false;
            startAudio(selection, name, audioUrl, author, language);
        } else {
            showDialogInternetConnectivity();
        }

    }


    /**
     * Created with the activity on the main thread, so seekUpdater runs on the UI thread and can
     * touch views.
     */
    private final Handler handler = new Handler();
    /**
     * Each run performs one seek-bar update, which reposts this runnable while audio is playing.
     */
    private final Runnable seekUpdater = new Runnable() {
        @Override
        public void run() {
            updateSeekProgress();
        }
    };

    /**
     * Fills surahs from the database. getAllSurah is called once for the null check and again to
     * copy the result. Any exception leaves the list empty.
     */
    public void setDeclarationCollections() {
        try {
            surahs = new ArrayList<>();
            dataBaseHelper = new DataBaseHelper(getApplicationContext());
            if (dataBaseHelper.getAllSurah(true) != null)
                surahs.addAll(dataBaseHelper.getAllSurah(true));
        } catch (Exception e) {
        }
    }

    /**
     * Passes the clicked row position straight to selectItem and ignores any exception thrown
     * while switching screens.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                selectItem(position);
            } catch (Exception ex) {
            }
        }
    }

}
