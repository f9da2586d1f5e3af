/*
 * Shows a grid of nine slots, each filled from one entry of a stored string list. The text "empty"
 * gives an add button, and any other entry is read as a content URI whose contact photo and name
 * are shown. doContactsHome rebuilds the whole grid from getList each time it runs. Drag-and-drop
 * and the remover edit that list, save it under listName through ArrayHelper and rebuild. A
 * contact picked through onActivityResult is stored with Constants.addContactToList at the slot
 * index kept in dragViewPosition, and slot index 4 is a fixed dial button that can't be dragged or
 * dropped on.
 */
package valrodex.itouch;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as the drag listener for the slots and for the remover image, so a single onDrag tells them
 * apart by their tags.
 */
public class ContactFragment extends Fragment implements View.OnDragListener {
    /**
     * Request code passed to requestPermissions when a tap on a slot finds READ_CONTACTS not
     * granted.
     */
    private static final int READ_PERMISSION = 111;
    private static final int CALL_PERMISSION = 151 ;
    Context context;
    /**
     * w and h are the screen size in pixels, and every size below is a percentage of w.
     * dragViewPosition is the slot index that the next picked contact is written to; it is set
     * when the picker is started.
     */
    int w,h,dragViewPosition;
    RelativeLayout mainLay;
    FlowLayout flowLay;
    LinearLayout lay1,lay2,lay3,lay4,lay5,lay6,lay7,lay8,lay9;
    /**
     * Drop target that is hidden until a drag starts; dropping a slot on it writes "empty" into
     * that slot's list entry.
     */
    ImageView removeImage;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building views, querying the content resolver, Glide and the Constants helpers.
        this.context = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apps_fragment,container,false);

        // w must be set before doContactsHome and the remover sizing, since both compute pixel
        // sizes from it.
        this.w = getResources().getDisplayMetrics().widthPixels;
        this.h = getResources().getDisplayMetrics().heightPixels;

        mainLay = view.findViewById(R.id.mainlay);
        flowLay = view.findViewById(R.id.flowLay);
        removeImage = view.findViewById(R.id.removeImage);

        doContactsHome();

        // The remover is a square of 18% of the width: on a 1080 px screen, 1080*18/100 = 194 px,
        // with 3% (32 px) padding on each side.
        RelativeLayout.LayoutParams removeParams = new RelativeLayout.LayoutParams(w*18/100,w*18/100);
        removeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        removeImage.setLayoutParams(removeParams);
        removeImage.setPadding(w*3/100,w*3/100,w*3/100,w*3/100);

        // onDrag tells views apart by comparing tags by reference, so this tag must be set from
        // the same constant that onDrag tests.
        removeImage.setTag(Constants.RemoverTag);
        removeImage.setOnDragListener(this);

        return view;
    }



    /**
     * Does nothing until doContactsHome has built the slots. It zooms out lay5, the dial slot, and
     * zooms in the centred remover in its place.
     */
    void showRemover(){
        if(lay5 != null){
            removeImage.setVisibility(View.VISIBLE);

            YoYo.with(Techniques.ZoomOut).duration(300).playOn(lay5);
            YoYo.with(Techniques.ZoomIn).duration(300).playOn(removeImage);

            // The icon is set again here so that a red tint left from hovering over the remover is
            // replaced by the theme tint.
            removeImage.setImageResource(R.drawable.remove_icon);
            if(Constants.isDarkModeOn(context)) {
                removeImage.getDrawable().setColorFilter(Color.parseColor("#fbfbfb"), PorterDuff.Mode.MULTIPLY);
            } else {
                removeImage.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
            }
        }
    }
    /**
     * Reverses showRemover. The remover becomes GONE only in the zoom-out end callback, so the
     * animation can finish before the view disappears.
     */
    void hideRemover(){
        if(lay5 != null){
            YoYo.with(Techniques.ZoomIn).duration(300).playOn(lay5);
            YoYo.with(Techniques.ZoomOut).onEnd(new YoYo.AnimatorCallback() {
                @Override
                public void call(Animator animator) {
                    removeImage.setVisibility(View.GONE);
                }
            }).duration(300).playOn(removeImage);
        }
    }


    /**
     * Rebuilds the grid from scratch. New slot layouts replace the lay1..lay9 fields, and every
     * listener is attached again, so each list change is shown by calling this method once more.
     */
    void doContactsHome(){
        flowLay.removeAllViews();
        lay1 = new LinearLayout(context);
        lay2 = new LinearLayout(context);
        lay3 = new LinearLayout(context);
        lay4 = new LinearLayout(context);
        lay5 = new LinearLayout(context);
        lay6 = new LinearLayout(context);
        lay7 = new LinearLayout(context);
        lay8 = new LinearLayout(context);
        lay9 = new LinearLayout(context);

        flowLay.addView(lay1);
        flowLay.addView(lay2);
        flowLay.addView(lay3);
        flowLay.addView(lay4);
        flowLay.addView(lay5);
        flowLay.addView(lay6);
        flowLay.addView(lay7);
        flowLay.addView(lay8);
        flowLay.addView(lay9);

        // Each slot is a square of GRID_SIZE percent of the screen width.
        RelativeLayout.LayoutParams appsParams1 = new RelativeLayout.LayoutParams(w*Constants.GRID_SIZE/100,w*Constants.GRID_SIZE/100);
        lay1.setLayoutParams(appsParams1);
        RelativeLayout.LayoutParams appsParams2 = new RelativeLayout.LayoutParams(w*Constants.GRID_SIZE/100,w*Constants.GRID_SIZE/100);
        lay2.setLayoutParams(appsParams2);
        RelativeLayout.LayoutParams appsParams3 = new RelativeLayout.LayoutParams(w*Constants.GRID_SIZE/100,w*Constants.GRID_SIZE/100);
        lay3.setLayoutParams(appsParams3);
        RelativeLayout.LayoutParams appsParams4 = new RelativeLayout.LayoutParams(w*Constants.GRID_SIZE/100,w*Constants.GRID_SIZE/100);
        lay4.setLayoutParams(appsParams4);
        RelativeLayout.LayoutParams appsParams5 = new RelativeLayout.LayoutParams(w*Constants.GRID_SIZE/100,w*Constants.GRID_SIZE/100);
        lay5.setLayoutParams(appsParams5);
        RelativeLayout.LayoutParams appsParams6 = new RelativeLayout.LayoutParams(w*Constants.GRID_SIZE/100,w*Constants.GRID_SIZE/100);
        lay6.setLayoutParams(appsParams6);
        RelativeLayout.LayoutParams appsParams7 = new RelativeLayout.LayoutParams(w*Constants.GRID_SIZE/100,w*Constants.GRID_SIZE/100);
        lay7.setLayoutParams(appsParams7);
        RelativeLayout.LayoutParams appsParams8 = new RelativeLayout.LayoutParams(w*Constants.GRID_SIZE/100,w*Constants.GRID_SIZE/100);
        lay8.setLayoutParams(appsParams8);
        RelativeLayout.LayoutParams appsParams9 = new RelativeLayout.LayoutParams(w*Constants.GRID_SIZE/100,w*Constants.GRID_SIZE/100);
        lay9.setLayoutParams(appsParams9);

        lay1.setGravity(Gravity.CENTER);
        lay2.setGravity(Gravity.CENTER);
        lay3.setGravity(Gravity.CENTER);
        lay4.setGravity(Gravity.CENTER);
        lay5.setGravity(Gravity.CENTER);
        lay6.setGravity(Gravity.CENTER);
        lay7.setGravity(Gravity.CENTER);
        lay8.setGravity(Gravity.CENTER);
        lay9.setGravity(Gravity.CENTER);

        lay1.removeAllViews();
        lay2.removeAllViews();
        lay3.removeAllViews();
        lay4.removeAllViews();
        lay5.removeAllViews();
        lay6.removeAllViews();
        lay7.removeAllViews();
        lay8.removeAllViews();
        lay9.removeAllViews();

        // Holds one icon per slot index, for slots whose entry is "empty". Index 4 is the
        // all_contacts icon for the dial slot in both themes. The other indexes use the add button
        // that matches the theme.
        final ArrayList<Integer> emptyIcons = new ArrayList<>();

        if(Constants.isDarkModeOn(context)){
            emptyIcons.add(R.drawable.add_button);
            emptyIcons.add(R.drawable.add_button);
            emptyIcons.add(R.drawable.add_button);
            emptyIcons.add(R.drawable.add_button);
            emptyIcons.add(R.drawable.all_contacts);
            emptyIcons.add(R.drawable.add_button);
            emptyIcons.add(R.drawable.add_button);
            emptyIcons.add(R.drawable.add_button);
            emptyIcons.add(R.drawable.add_button);
        } else {
            emptyIcons.add(R.drawable.add_button_black);
            emptyIcons.add(R.drawable.add_button_black);
            emptyIcons.add(R.drawable.add_button_black);
            emptyIcons.add(R.drawable.add_button_black);
            emptyIcons.add(R.drawable.all_contacts);
            emptyIcons.add(R.drawable.add_button_black);
            emptyIcons.add(R.drawable.add_button_black);
            emptyIcons.add(R.drawable.add_button_black);
            emptyIcons.add(R.drawable.add_button_black);
        }

        ArrayList<LinearLayout> slots = new ArrayList<>();
        slots.add(lay1);
        slots.add(lay2);
        slots.add(lay3);
        slots.add(lay4);
        slots.add(lay5);
        slots.add(lay6);
        slots.add(lay7);
        slots.add(lay8);
        slots.add(lay9);

        // The loop reads indexes 0 to 8, so the stored list must hold at least nine entries, or
        // get(i) throws.
        final ArrayList<String> contactslist = new ArrayList<>(getList());


        for (int i = 0; i < 9; i++) {
            Log.e("contactslist",contactslist.get(i));

            final LinearLayout slot =slots.get(i);
            // Gives a column whose child 0 is the image and child 1 is the label. The casts below
            // and the getChildAt(0) calls in onDrag depend on that order.
            final LinearLayout linearLayout = getOneView();
            final ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            final TextView textView = (TextView) linearLayout.getChildAt(1);
            // The loop index is copied into a final variable so the click and long-click listeners
            // can capture it.
            final int finalI = i;
            // The base class always returns false here, so the empty and contact branches decide
            // how each slot is filled.
            if (fillSlot(i, slot, imageView, textView, contactslist.get(i))) {
                // a sibling page filled the slot itself
            } else if(contactslist.get(i).equalsIgnoreCase("empty")){
                imageView.setImageResource(emptyIcons.get(i));
                if(Constants.isDarkModeOn(context)) {
                    imageView.getDrawable().setColorFilter(Color.parseColor("#fbfbfb"), PorterDuff.Mode.MULTIPLY);
                } else {
                    imageView.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                }

                // Click handler for a slot whose entry is "empty".
                slot.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint({"MissingPermission", "IntentReset"})
                    @Override
                    public void onClick(View view) {

                        // Slot 4 is the fixed dialer button
                        if(finalI == 4){
                            // The host activity is finished before the dial screen opens; the
                            // filled-slot handler below starts the dialer without finishing it.
                            getActivity().finish();
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            startActivity(callIntent);
                        } else {

                            // Without READ_CONTACTS, this tap only requests the permission; the
                            // picker opens on a later tap once it is granted.
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, READ_PERMISSION);
                            } else {
                                // Opens the phone-number picker, whose result arrives in
                                // onActivityResult under request code 101. dragViewPosition
                                // records which slot gets the picked contact.
                                Intent i = new Intent(Intent.ACTION_PICK);
                                i.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                                startActivityForResult(i, 101);
                                dragViewPosition = finalI;
                            }

                        }

                    }
                });

            } else {
                final String[] parts = contactslist.get(i).split("//");
                final String scheme = parts[0];
                final String path = parts[1];
                final String contactFullUri = scheme + "//" + path;
                Log.e("values_here",scheme + "  " + path);
                // The null projection asks for every column. If the cursor is null or has no row,
                // the slot keeps the default add icon and gets no click listener, though it can
                // still be dragged.
                final Cursor incontacts = context.getContentResolver().query(Uri.parse(contactFullUri),null,null,null,null);
                if(incontacts != null){
                    if(incontacts.moveToFirst()){

                        // The id and lookup key are captured for the click handler, which builds a
                        // lookup URI from them to open the contact.
                        final long contactID = incontacts.getLong(incontacts.getColumnIndex(ContactsContract.Contacts._ID));
                        final String lookupKey = incontacts.getString(incontacts.getColumnIndex(
                                ContactsContract.Contacts.LOOKUP_KEY));

                        final int phoneNumberIndex = incontacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        final String photo_string = incontacts.getString(incontacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
                        final String number_string = incontacts.getString(phoneNumberIndex);
                        Log.e("photo_string",photo_string + "");
                        Log.e("number_string",number_string + "");

                        // The theme-tinted contact icon is shown while Glide loads the thumbnail
                        // and stays in place if there is no photo to load.
                        Drawable placeholder = ResourcesCompat.getDrawable(getResources(),R.drawable.contact_icon,null);
                        if(Constants.isDarkModeOn(context)) {
                            if(placeholder != null)
                            placeholder.setColorFilter(Color.parseColor("#fbfbfb"), PorterDuff.Mode.MULTIPLY);
                        } else {
                            if(placeholder != null)
                            placeholder.setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                        }

                        // setResource is overridden so the loaded bitmap is shown as a circular
                        // drawable instead of a square one.
                        Glide.with(context)
                                .load(photo_string)
                                .asBitmap()
                                .placeholder(placeholder)
                                .into(new BitmapImageViewTarget(imageView) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        imageView.setImageDrawable(circularBitmapDrawable);
                                    }
                                });


                        // Fall back to the number when the contact has no display name
                        final int displayNameIndex = incontacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                        String displayName = number_string;
                        if (incontacts.getString(displayNameIndex) != null)
                            displayName = incontacts.getString(displayNameIndex);
                        textView.setText(displayName);


                        // Click handler for a slot showing a contact.
                        slot.setOnClickListener(new View.OnClickListener() {

                            @SuppressLint("MissingPermission")
                            @Override
                            public void onClick(View view) {

                                if (finalI == 4) {
                                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                    startActivity(callIntent);
                                } else {
                                    if (contactslist.get(finalI).equalsIgnoreCase("empty")) {
                                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, READ_PERMISSION);
                                        } else {
                                            Intent i = new Intent(Intent.ACTION_PICK);
                                            i.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                                            startActivityForResult(i, 101);
                                            dragViewPosition = finalI;
                                        }
                                    } else {
                                        // Opens the contact card from its lookup URI. Exceptions
                                        // are caught and printed, so a failed launch leaves the
                                        // grid as it is.
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(ContactsContract.Contacts.getLookupUri(contactID, lookupKey));
                                            try {
                                                context.startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } catch (Exception e) {

                                        }
                                    }

                                }

                            }
                        });


                    }
                }

                // Closed only after every column is read, since the display name is read from the
                // cursor just above.
                if(incontacts != null)
                    incontacts.close();
            }

            // The dial slot shows only its icon, with no label.
            if(i == 4){
                textView.setVisibility(View.GONE);
            }


            slot.addView(linearLayout);
            // Slot 4 gets no STILL_VIEW tag and no drag listener, so it is never a drop target.
            if(i!=4) {
                slot.setTag(Constants.STILL_VIEW);
                slot.setOnDragListener(this);
            }
            // The item's id is its list index. onDrag reads it back to know which entries to swap
            // or clear.
            linearLayout.setId(i);

            // A long press starts a drag for every slot except 4. Slot 4 returns false, so no drag
            // begins.
            slot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    if(finalI !=4 ) {
                        showRemover();
                        // The slot itself is passed as the drag's local state, and its DRAG_VIEW
                        // tag marks it as the source for onDrag. It is hidden while its shadow
                        // moves, and ACTION_DRAG_ENDED makes it visible again.
                        view.setTag(Constants.DRAG_VIEW);
                        View.DragShadowBuilder shadowBuilder = new MyDragShadowBuilder(view);
                        view.startDrag(null, shadowBuilder, view, 0);

                        view.setVisibility(View.INVISIBLE);
                        return true;
                    } else {
                        return false;
                    }
                }
            });

        }


    }

    /**
     * The stored list of this page and its name. The sibling pages (quick settings, apps) reuse
     * this grid, its drag and its remover with their own list.
     */
    ArrayList<String> getList() {
        return Constants.getContactsList(context);
    }

    /**
     * Key passed to ArrayHelper.saveArray when onDrag stores a list after a swap or a removal.
     */
    String listName() {
        return "contacts_list";
    }

    /**
     * Lets a sibling page show its own entry in slot i; true when it did. Contacts are filled
     * in doContactsHome itself.
     */
    boolean fillSlot(int i, LinearLayout slot, ImageView imageView, TextView textView, String entry) {
        return false;
    }

    /**
     * Builds one slot's content: a fixed-size image on top of a one-line label that is cut with an
     * ellipsis at the end.
     */
    private LinearLayout getOneView(){
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams imParams = new LinearLayout.LayoutParams(w*Constants.IMAGE_SIZE/100,w*Constants.IMAGE_SIZE/100);
        // The add icon stays in place for a contact entry whose cursor gives no row.
        imageView.setImageResource(R.drawable.add_button);
        imageView.setLayoutParams(imParams);
        layout.addView(imageView);

        TextView textView = new TextView(context);
        textView.setText("");
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTypeface(Constants.getTypeface(context));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        // The padding is 1% of the width, for example 10 px on a 1080 px screen.
        textView.setPadding(w/100,w/100,w/100,w/100);
        layout.addView(textView);
        textView.setTextColor(Constants.getTextColor(context));
        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(txtParams);
        textView.setGravity(Gravity.CENTER);
        return layout;
    }


    /**
     * stillView is the view that receives the event, a slot or the remover, and v is the slot
     * being dragged. Returning true for every event keeps each listener receiving the events that
     * follow.
     */
    @Override
    public boolean onDrag(View stillView, DragEvent dragEvent) {
        final View v = (View) dragEvent.getLocalState();

        int action = dragEvent.getAction();

        switch (action) {

            case DragEvent.ACTION_DRAG_STARTED:
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                // The tags are compared by reference, so they must come from the same constants
                // used where they are set.
                if(stillView.getTag() == Constants.STILL_VIEW && v.getTag() == Constants.DRAG_VIEW){
                    // While the dragged slot hovers over another slot,
                    // Constants.gotoDraggedViewLocation is called; on exit, comeBackToStillView is
                    // called with the same views.
                    Constants.gotoDraggedViewLocation(v,v,stillView);
                }
                if(v.getTag() == Constants.DRAG_VIEW && stillView.getTag() == Constants.RemoverTag){
                    // Tints the remover red while the dragged slot is over it.
                    removeImage.getDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                }

                break;

            case DragEvent.ACTION_DRAG_EXITED:
                if(stillView.getTag() == Constants.STILL_VIEW && v.getTag() == Constants.DRAG_VIEW){
                    Constants.comeBackToStillView(v,v,stillView);
                }
                if(v.getTag() == Constants.DRAG_VIEW && stillView.getTag() == Constants.RemoverTag){
                    removeImage.setImageResource(R.drawable.remove_icon);
                    if(Constants.isDarkModeOn(context)) {
                        removeImage.getDrawable().setColorFilter(Color.parseColor("#fbfbfb"), PorterDuff.Mode.MULTIPLY);
                    } else {
                        removeImage.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                    }
                }

                break;

            case DragEvent.ACTION_DROP:
                // A slot dropped on itself still carries the DRAG_VIEW tag rather than STILL_VIEW,
                // so this branch does not run for it.
                if(stillView.getTag() == Constants.STILL_VIEW && v.getTag() == Constants.DRAG_VIEW){
                    ViewGroup stillViewGrp = (ViewGroup) stillView;
                    ViewGroup dragViewGrp = (ViewGroup) v;

                    final View stillView2 = stillViewGrp.getChildAt(0);
                    final View dragView2 = dragViewGrp.getChildAt(0);

                    Log.e("stillviewid",stillView2.getId() + "");
                    Log.e("dragviewid",dragView2.getId() + "");


                    // The list is read again from storage, not taken from the copy used for the
                    // last rebuild.
                    final ArrayList<String> entries = getList();

                    // The item ids are list indexes: dragging slot 0 onto slot 2 swaps entries 0
                    // and 2. The list is then saved and the grid rebuilt.
                    Collections.swap(entries,stillView2.getId(),dragView2.getId());
                    ArrayHelper arrayHelper = new ArrayHelper(context);
                    arrayHelper.saveArray(listName(),entries);

                    doContactsHome();
                }
                if(v.getTag() == Constants.DRAG_VIEW && stillView.getTag() == Constants.RemoverTag){
                    removeImage.setImageResource(R.drawable.remove_icon);
                    if(Constants.isDarkModeOn(context)) {
                        removeImage.getDrawable().setColorFilter(Color.parseColor("#fbfbfb"), PorterDuff.Mode.MULTIPLY);
                    } else {
                        removeImage.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                    }

                    ViewGroup dragViewGrp = (ViewGroup) v;
                    final View dragView = dragViewGrp.getChildAt(0);

                    final ArrayList<String> entries = getList();

                    // The entry is replaced rather than removed, so the list keeps nine positions
                    // and the slot shows the add button after the rebuild.
                    entries.set(dragView.getId(),"empty");

                    ArrayHelper arrayHelper = new ArrayHelper(context);
                    arrayHelper.saveArray(listName(),entries);

                    doContactsHome();
                }
                // Runs for every drop this listener receives, whether it was on a slot or on the
                // remover.
                hideRemover();
                break;


            // Posted so the reset runs after the drag event is dispatched. It shows the dragged
            // slot again and gives it back the STILL_VIEW tag, so it can be a drop target once
            // more.
            case DragEvent.ACTION_DRAG_ENDED:
                if (stillView != null && v != null) {
                    View localView = (View) dragEvent.getLocalState();
                    if (localView != null) {
                        localView.post(new Runnable() {
                            @Override
                            public void run() {
                                hideRemover();
                                v.setVisibility(View.VISIBLE);
                                v.setTag(Constants.STILL_VIEW);
                            }
                        });
                    }
                }
                break;

            default:
                break;


        }

        return true;
    }

    /**
     * Draws the dragged slot enlarged by one fifth of its width on both axes.
     */
    private static class MyDragShadowBuilder extends View.DragShadowBuilder {

        // Size of the enlarged shadow, used to scale the view when drawing
        private Point mScaleFactor;

        public MyDragShadowBuilder(View v) {

            // Stores the View parameter passed to myDragShadowBuilder.
            super(v);

        }

        @Override
        public void onProvideShadowMetrics (Point size, Point touch){
            int width;
            int height;

            // Both sides grow by a fifth of the width: a 200x240 view gives a 240x280 shadow.
            width = getView().getWidth() + (getView().getWidth()/5);
            height = getView().getHeight() + (getView().getWidth()/5);

            size.set(width, height);

            // Saves the shadow size for onDrawShadow, which is called after this method.
            mScaleFactor = size;

            // Puts the touch point at the centre, so the shadow is centred under the finger.
            touch.set(width / 2, height / 2);
        }


        @Override
        public void onDrawShadow(Canvas canvas) {

            // Draws the view scaled up to the shadow size
            canvas.scale((float)mScaleFactor.x/getView().getWidth(),
                    (float)mScaleFactor.y/getView().getHeight());
            getView().draw(canvas);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from request code 101 that returns a contact changes the list.
        if(resultCode==Activity.RESULT_OK) {
            if(requestCode==101){
                Uri contactData = null;
                if (data != null) {
                    contactData = data.getData();
                }

                Log.e("contactUri",contactData + "");
                if (contactData != null) {
                    // Writes the picked URI string at the slot saved in dragViewPosition. The grid
                    // is rebuilt even when no URI came back.
                    Constants.addContactToList(context,dragViewPosition,contactData+"");
                }
                doContactsHome();

            }
        }
    }
}
