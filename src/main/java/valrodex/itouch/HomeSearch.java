/*
 * Shows a full-screen search screen that matches typed text against the app and contact lists held
 * in static fields of MainActivity, and lists the hits in two RecyclerViews. Each edit cancels the
 * pending Timer. For non-empty text it schedules a new task 150 ms later, which hops to the UI
 * thread and calls showResult. showResult empties both backing lists and refills them through
 * searchitem. The two inner adapters hold references to those same ArrayLists, so once notified
 * they show whatever searchitem leaves in them. The side button opens the Google Assistant app or
 * the Google home page while the box is empty, and a web search for the typed text otherwise;
 * tapping the background, the box losing focus, or picking an app closes the screen.
 */
package valrodex.itouch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity whose w and h fields hold the screen width and height in pixels, read once in onCreate,
 * so onCreate and both adapters' view holders can size views as percentages of the screen.
 */
public class HomeSearch extends AppCompatActivity {
    Context context;
    /**
     * Static so setBottomPadding can reach it without an instance; it stays null until the first
     * onCreate and afterwards points at the root of the most recently created instance.
     */
    public static LinearLayout mainlay;
    int h;
    int w;
    RecyclerView recyclerView, contactsRecyler;
    String iconNameStr = "";
    /**
     * Backing list for homeSearchAdapter; showResult clears it and searchitem fills it, and the
     * adapter reads it by reference, so every change needs a notifyDataSetChanged.
     */
    ArrayList<PInfo> applistitem;
    HomeSearchAdapter homeSearchAdapter;
    /**
     * Static and reassigned in every onCreate, so it always refers to the adapter of the latest
     * instance.
     */
    public static ContactsAdapter contactsAdapter;
    /**
     * Backing list for contactsAdapter, shared by reference the same way as applistitem.
     */
    ArrayList<ContactsSingle> allContactListForRecyler = new ArrayList<>();

    Typeface typeface;
    MyEditText searchText;
    ImageView voice_google_image;
    LinearLayout recent_container;
    View line;

    ArrayHelper arrayHelper;
    /**
     * Holds the pending debounce task; onTextChanged cancels it and afterTextChanged replaces it
     * with a fresh Timer when the text is non-empty.
     */
    private Timer timer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        context = HomeSearch.this;
        MainActivity.wentToSearch = true;
        setContentView(R.layout.home_search);
        arrayHelper = new ArrayHelper(context);
        w = getResources().getDisplayMetrics().widthPixels;
        h = getResources().getDisplayMetrics().heightPixels;

        // Top padding is 2% of the screen height, e.g. 40 px on a 2000 px tall screen; integer
        // division rounds down.
        int topPadding = h * 2 / 100;
        mainlay = findViewById(R.id.mainlay);
        mainlay.setPadding(0, topPadding, 0, 0);
        recyclerView = findViewById(R.id.search_result_recyler);

        contactsRecyler = findViewById(R.id.contact_recyler_view);
        recent_container = findViewById(R.id.recent_container);
        line = findViewById(R.id.line);
        // The divider is w/200 pixels thick with 5% side and 2% vertical margins; at 1080 px wide
        // that is 5 px thick, with margins of 54 and 21 px.
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, w / 200);
        lay.setMargins(w * 5 / 100,w * 2 / 100,w * 5 / 100,w * 2 / 100);
        line.setLayoutParams(lay);




        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Contacts scroll horizontally in a single row, while app results use the vertical manager
        // above.
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        contactsRecyler.setLayoutManager(layoutManager1);


        voice_google_image = findViewById(R.id.voice_google_image);
        // The voice button is a square 10% of the screen width with 3% padding, e.g. 108 px with
        // 32 px padding at 1080 px wide.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(w * 10 / 100, w * 10 / 100);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp2.setMargins(0,0,w * 6 / 100,0);
        voice_google_image.setLayoutParams(lp2);
        voice_google_image.setPadding(w * 3 / 100, w * 3 / 100, w * 3 / 100, w * 3 / 100);
        voice_google_image.setImageResource(R.drawable.voice_assistant);

        applistitem = new ArrayList<>();
        typeface = Constants.getTypeface(context);

        searchText = findViewById(R.id.editext);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(w * 3 / 100,0,w * 3 / 100,0);
        searchText.setLayoutParams(layoutParams2);
        searchText.setGravity(Gravity.CENTER);
        searchText.setTypeface(Constants.getTypeface(context));


        YoYo.with(Techniques.FadeIn).duration(200).playOn(mainlay);
        // Focus has to come before the keyboard request below, so that the request has a focused
        // view to attach to.
        searchText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it.
            imm.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
        }
        // The adapter receives applistitem itself, not a copy, so searchitem's adds and clears are
        // what it displays.
        homeSearchAdapter = new HomeSearchAdapter(context, applistitem);
        recyclerView.setAdapter(homeSearchAdapter);
        recyclerView.setPadding(w * 2 / 100, 0, w * 2 / 100, w * 2 / 100);
        contactsRecyler.setPadding(w * 2 / 100, 0, w * 2 / 100, w * 2 / 100);
        // Both result lists stay hidden until the first non-empty text arrives in
        // afterTextChanged.
        recyclerView.setVisibility(View.GONE);
        contactsRecyler.setVisibility(View.GONE);
        searchText.addTextChangedListener(textWatcher);
        GradientDrawable gradDrawable = new GradientDrawable();
        if (Constants.isDarkModeOn(context)) {
            searchText.setTextColor(Color.parseColor("#333333"));
            searchText.setHintTextColor(Color.parseColor("#333333"));
            voice_google_image.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
        } else {
            gradDrawable.setColor(Color.parseColor("#333333"));
            searchText.setTextColor(Color.parseColor("#fbfbfb"));
            searchText.setHintTextColor(Color.parseColor("#fbfbfb"));
            voice_google_image.getDrawable().setColorFilter(Color.parseColor("#fbfbfb"), PorterDuff.Mode.MULTIPLY);
        }

        searchText.setTextColor(Color.parseColor("#fbfbfb"));
        searchText.setHintTextColor(Color.parseColor("#fbfbfb"));
        voice_google_image.getDrawable().setColorFilter(Color.parseColor("#fbfbfb"), PorterDuff.Mode.MULTIPLY);
        // The box background is the accent colour with corners rounded by 3% of the width, e.g. 32
        // px at 1080 px wide.
        gradDrawable.setColor(Constants.getAccentColor(context));
        gradDrawable.setCornerRadius(w * 3 / 100);
        searchText.setBackground(gradDrawable);

        // Losing focus ends the activity, so moving focus away from the search box dismisses the
        // whole screen.
        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    finish();
                }
            }
        });
        // The status bar gets the same colour as the root layout, so the overlay looks seamless.
        mainlay.setBackgroundColor(Constants.getAssistiveBackground(HomeSearch.this));
        getWindow().setStatusBarColor(Constants.getAssistiveBackground(HomeSearch.this));

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(w * 2 / 100, 0, w * 2 / 100, 0);
        recyclerView.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams6.setMargins(w * 2 / 100, w * 2 / 100, w * 2 / 100, 0);
        contactsRecyler.setLayoutParams(layoutParams6);

        // Shares allContactListForRecyler by reference, like the apps adapter shares applistitem.
        contactsAdapter = new ContactsAdapter(allContactListForRecyler);
        contactsRecyler.setAdapter(contactsAdapter);

        line.setVisibility(View.GONE);


        // A tap on the root layout outside the result rows closes the search screen.
        mainlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Initial handler for an empty box; afterTextChanged swaps between this behaviour and a
        // web search as the text becomes empty or non-empty.
        voice_google_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getLaunchIntentForPackage gives null when no such app is installed; any
                // exception thrown while launching is caught, and the Google home page opens in a
                // browser instead.
                try {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.googleassistant");
                    startActivity(launchIntent);
                } catch (Exception e) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("http://www.google.com"));
                    startActivity(i);
                }
            }
        });

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a pending debounce task from calling showResult after the activity
        // is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Created as a field initializer before onCreate runs, but it only reads the view fields
     * inside callbacks, by which time onCreate has set them.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Together with the schedule in afterTextChanged, only the last edit within 150 ms
            // triggers a search; typing "abc" quickly schedules three tasks and the first two are
            // cancelled.
            if (timer != null) {
                timer.cancel();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {

                // The handler is replaced on every edit, and it reads the box text only when
                // clicked, so the search always uses the current text.
                voice_google_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Uri.encode escapes the query so spaces and symbols survive in the
                            // URL, e.g. "a b" becomes "a%20b".
                            String url = "http://www.google.com/search?q=" + Uri.encode(searchText.getText().toString());
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        } catch (Exception ignored) {

                        }
                    }
                });

                voice_google_image.setImageResource(R.drawable.google_search_icon);
                recyclerView.setVisibility(View.VISIBLE);
                contactsRecyler.setVisibility(View.VISIBLE);
                // The recent section is hidden while there is text and shown again when the box
                // empties.
                recent_container.setVisibility(View.GONE);
                // Debounce: the search runs only once typing pauses briefly
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's background thread, so showResult, which
                        // touches views, is posted to the UI thread.
                        if (context != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showResult();
                                }
                            });
                        }
                    }
                }, 150);
            } else if (s.length() == 0) {
                // Restores the empty-box state: voice icon, hidden result lists and divider,
                // visible recent section, and the Assistant launch handler.
                voice_google_image.setImageResource(R.drawable.voice_assistant);
                recyclerView.setVisibility(View.GONE);
                contactsRecyler.setVisibility(View.GONE);
                recent_container.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
                voice_google_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.googleassistant");
                            startActivity(launchIntent);
                        } catch (Exception e) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("http://www.google.com"));
                            startActivity(i);
                        }
                    }
                });

            }

        }
    };


    /**
     * Both result lists are emptied first and their adapters told, so a query of only spaces
     * shows no rows. The search is run only for non-blank text, and the untrimmed text is what
     * gets matched.
     */
    void showResult() {
        // Trimmed only to decide whether to search, so a query of only spaces gives length 0.
        int textLength = searchText.getText().toString().trim().length();

        applistitem.clear();
        allContactListForRecyler.clear();
        homeSearchAdapter.notifyDataSetChanged();
        contactsAdapter.notifyDataSetChanged();
        if (textLength > 0) {
            // Receives the untrimmed text, so leading or trailing spaces become part of the prefix
            // and substring matching.
            searchitem(searchText.getText().toString());
        }
    }

    /**
     * Contacts are filtered with containsForContact, then sorted and trimmed. Apps are taken by
     * name prefix first, then widened to substring matches when that finds too few.
     */
    private void searchitem(String texttosearch) {
        // The global contact list may be null or empty; in either case the contact section is left
        // as showResult emptied it.
        if (MainActivity.allContactsList != null) {
            if (MainActivity.allContactsList.size() > 0) {
                for (ContactsSingle contactsSingle : MainActivity.allContactsList) {
                    // Makes the contact row visible before filtering; the check after the loop
                    // hides it again if nothing matched.
                    contactsRecyler.setVisibility(View.VISIBLE);
                    // Matching rules depend on query length; see containsForContact.
                    if (containsForContact(contactsSingle.getCONTACT_NAME(), texttosearch)) {
                        allContactListForRecyler.add(contactsSingle);
                    } else {
                        allContactListForRecyler.remove(contactsSingle);
                    }
                }

                // With no matches the contact row and the divider under it are both hidden.
                if (allContactListForRecyler.isEmpty()) {
                    contactsRecyler.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {

                    // Successive stable sorts: starred first, then most contacted, then by name
                    Collections.sort(allContactListForRecyler, new Comparator<ContactsSingle>() {
                        @Override
                        public int compare(ContactsSingle o1, ContactsSingle t1) {
                            return o1.getCONTACT_NAME().compareToIgnoreCase(t1.getCONTACT_NAME());
                        }
                    });

                    Collections.sort(allContactListForRecyler, new Comparator<ContactsSingle>() {
                        @Override
                        public int compare(ContactsSingle lhs, ContactsSingle rhs) {

                            // The counts are boxed as Long and compared rhs to lhs, so larger
                            // counts sort first.
                            Long lhs1 = (long) lhs.getTIMES_CONTACTED();
                            Long rhs1 = (long) rhs.getTIMES_CONTACTED();
                            return rhs1.compareTo(lhs1);
                        }
                    });

                    Collections.sort(allContactListForRecyler, new Comparator<ContactsSingle>() {
                        @Override
                        public int compare(ContactsSingle lhs, ContactsSingle rhs) {

                            // Same descending comparison on the starred value, so starred contacts
                            // move ahead of unstarred ones.
                            Long lhs1 = (long) lhs.getSTARRED();
                            Long rhs1 = (long) rhs.getSTARRED();
                            return rhs1.compareTo(lhs1);
                        }
                    });

                    // Short queries match many names, so for up to 3 characters only the top 5
                    // after sorting are kept; e.g. "jo" with 8 matches shows 5, while "john" shows
                    // all of them.
                    if (texttosearch.length() <= 3 && allContactListForRecyler.size() > 5) {
                        allContactListForRecyler.subList(5, allContactListForRecyler.size()).clear();
                    }

                    // The divider is shown whenever at least one contact remains after the cap.
                    if (allContactListForRecyler.size() > 0) {
                        line.setVisibility(View.VISIBLE);
                    } else {
                        line.setVisibility(View.GONE);
                    }

                    contactsAdapter.notifyDataSetChanged();
                }
            }
        }

        // First pass takes apps whose lowercased name starts with the lowercased query, e.g. "ca"
        // matches "Camera" but not "Music Cast".
        if (MainActivity.allAppsList != null) {
            for (PInfo pinf : MainActivity.allAppsList) {

                if (pinf.getAppname().toLowerCase().startsWith(texttosearch.toLowerCase())) {
                    applistitem.add(pinf);
                }
                homeSearchAdapter.notifyDataSetChanged();
            }
        }

        // Widening happens only for queries longer than 2 characters that found fewer than 4 apps
        // by prefix; e.g. "cas" with one prefix hit also adds "Music Cast". The contains check
        // keeps prefix hits from appearing twice.
        if (texttosearch.length() > 2) {
            if (applistitem.size() < 4) {

                if (MainActivity.allAppsList != null) {
                    for (PInfo pinf : MainActivity.allAppsList) {

                        if (pinf.getAppname().toLowerCase().contains(texttosearch.toLowerCase())) {
                            if (!applistitem.contains(pinf)) {
                                applistitem.add(pinf);
                            }
                        }
                        homeSearchAdapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }


    /**
     * True when any space-separated word of the name starts with the query, or, for queries of 2+
     * characters, when the query appears anywhere in the name; both checks ignore case. For
     * example "ma" matches "Google Maps", while "a" needs a word starting with "a". Null input
     * gives false.
     */
    public static boolean containsForApp(String str, String searchStr) {
        if (str == null || searchStr == null) return false;
        String str1 = str.toLowerCase();
        String searchStr1 = searchStr.toLowerCase();
        String[] words = str1.split(" ");
        for (int i = 0; i < words.length; i++) {
            if (words[i].startsWith(searchStr1)) {
                return true;
            }

            // Single-character queries skip the substring test, so "a" does not match "Maps"
            // through its inner "a".
            if (searchStr1.length() > 1) {
                if (str1.contains(searchStr1)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Replaces all four paddings, so the top padding set in onCreate becomes 0 once this runs.
     * Non-positive values and a null mainlay leave the layout untouched.
     */
    public static void setBottomPadding(int bottomMargin) {
        if (bottomMargin > 0) {
            if (mainlay != null) {
                mainlay.setPadding(0, 0, 0, bottomMargin);
            }
        }
    }

    /**
     * Case-insensitive name match whose strictness depends on query length; null input gives
     * false.
     */
    public static boolean containsForContact(String str, String searchStr) {
        if (str == null || searchStr == null) return false;
        String str1 = str.toLowerCase();
        String searchStr1 = searchStr.toLowerCase();
        String[] words = str1.split(" ");
        // Queries under 3 characters match only the start of the first word, e.g. "jo" matches
        // "John Smith" but not "Mary Jones".
        if (searchStr1.length() < 3) {
            if (words.length > 0) {
                if (words[0].startsWith(searchStr1)) {
                    return true;
                }
            }

        } else {
            // Queries of 3+ characters match the start of any word or any substring, e.g. "jon"
            // matches "Mary Jones". The substring test on the first pass already covers every
            // word-prefix case.
            for (int i = 0; i < words.length; i++) {
                if (words[i].startsWith(searchStr1)) {
                    return true;
                }
                if (searchStr1.length() > 2) {
                    if (str1.contains(searchStr1)) {
                        return true;
                    }
                }
            }

        }
        return false;
    }


    /**
     * Horizontal contact row adapter; it reads w, typeface and the activity context from the
     * enclosing HomeSearch.
     */
    public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.MyViewHolder> {

        private List<ContactsSingle> contactsSingles;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView appName;
            public ImageView appIcon;
            public LinearLayout singleList, containerLay;

            public MyViewHolder(View view) {
                super(view);

                appName = view.findViewById(R.id.app_name);
                appIcon = view.findViewById(R.id.app_icon);
                singleList = view.findViewById(R.id.singlelist);
                containerLay = view.findViewById(R.id.containerlay);

                // Avatars are squares 13% of the screen width, e.g. 140 px at 1080 px wide, with
                // 1% margins.
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(w * 13 / 100, w * 13 / 100);
                parms.setMargins(w / 100, w / 100, w / 100, w / 100);
                appIcon.setLayoutParams(parms);


                singleList.setPadding(w / 100, w / 100, w / 100, w / 100);
                singleList.setOrientation(LinearLayout.VERTICAL);


            }
        }


        public ContactsAdapter(List<ContactsSingle> contactsSingles) {
            this.contactsSingles = contactsSingles;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.global_search_applist, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final ContactsSingle contactsSingle = contactsSingles.get(position);
            holder.appName.setText(contactsSingle.getCONTACT_NAME());
            String uri = contactsSingle.getCONTACT_IMAGE();
            // Contacts without a photo URI get a placeholder icon, tinted light in dark mode and
            // dark otherwise.
            if (uri == null) {
                holder.appIcon.setImageResource(R.drawable.contact_icon);
                if (Constants.isDarkModeOn(context)) {
                    holder.appIcon.getDrawable().setColorFilter(Color.parseColor("#fbfbfb"), PorterDuff.Mode.MULTIPLY);
                } else {
                    holder.appIcon.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                }
            } else {

                // Photos are decoded as bitmaps by Glide and wrapped in a circular
                // RoundedBitmapDrawable before being set on the view.
                Glide.with(context).load(uri).
                        asBitmap().
                        into(new BitmapImageViewTarget(holder.appIcon) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.appIcon.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

            holder.appName.setTextColor(Constants.getTextColor(context));
            holder.appName.setTypeface(typeface);

            // Opens the contact by appending its id to the Contacts content URI; any failure to
            // start the viewer is ignored, so the tap does nothing.
            holder.singleList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,
                                String.valueOf(contactsSingle.getCONTACT_ID())));
                        context.startActivity(intent);
                    } catch (Exception ignored) {

                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return contactsSingles.size();
        }
    }


    /**
     * Vertical app-result adapter; it keeps its own context, which is the activity passed in
     * onCreate.
     */
    public class HomeSearchAdapter extends RecyclerView.Adapter<HomeSearchAdapter.MyViewHolder> {

        private List<PInfo> appsList;
        private Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView appName;
            public ImageView imageView;
            public LinearLayout singleList;

            public MyViewHolder(View view) {
                super(view);

                appName = view.findViewById(R.id.text1);
                imageView = view.findViewById(R.id.icon1);
                singleList = view.findViewById(R.id.mainlay);

                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(w * 13 / 100, w * 13 / 100);
                layoutparams.setMargins(0, 0, w * 3 / 100, 0);
                imageView.setLayoutParams(layoutparams);
                // Vertical padding uses the height (h/100) and horizontal padding uses the width
                // (w/100).
                singleList.setPadding(w / 100, h / 100, w / 100, 0);
                LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                appName.setLayoutParams(nameParams);
                appName.setEllipsize(TextUtils.TruncateAt.END);
                appName.setGravity(Gravity.CENTER);
                // Long app names wrap to at most two lines, with an ellipsis at the end.
                appName.setMaxLines(2);
            }
        }

        public HomeSearchAdapter(Context context, List<PInfo> appsList) {
            this.appsList = appsList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_search_single, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final PInfo app = appsList.get(position);
            holder.appName.setText(app.getAppname());
            holder.appName.setTextColor(Constants.getTextColor(context));
            // The icon comes from Constants.getAppIcon using the package, the launch name and
            // iconNameStr.
            Drawable ic = Constants.getAppIcon(context, app.getPname(), app.getLaunchName(), iconNameStr);
            holder.imageView.setImageDrawable(ic);
            holder.appName.setTypeface(typeface);

            holder.singleList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The row shrinks to 95% as press feedback and is restored after 30 ms.
                    v.setScaleX(.95f);
                    v.setScaleY(.95f);

                    // The no-argument Handler posts to the looper of the clicking thread, here the
                    // main thread. After the delay the search screen finishes and then the chosen
                    // app is launched by package and launch name.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setScaleX(1f);
                            v.setScaleY(1f);
                            finish();
                            LaunchApp.launcheActivity(HomeSearchAdapter.this.context, app.getPname(), app.getLaunchName());
                        }
                    }, 30);

                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the shared applistitem list, so the count changes as searchitem clears and
            // refills it.
            return appsList.size();
        }
    }


}
