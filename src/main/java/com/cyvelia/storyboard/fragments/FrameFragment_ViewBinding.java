/*
 * Binds a FrameFragment's view fields to views found by id under a root view, and sends clicks on
 * eleven of those views to the fragment's single onViewClicked handler. The constructor does every
 * lookup and wires every listener in one pass. It fails fast if a required id is missing or has
 * the wrong type. unbind undoes this by nulling the fragment's fields and detaching each listener.
 * The binding keeps its own references to the clickable views so unbind can still clear their
 * listeners, including rlVideoView's, which has no field on the fragment. unbind may run only once
 * per binding.
 */
package com.cyvelia.storyboard.fragments;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.VideoTrimmer.ZVideoView;

public class FrameFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as proof of an earlier
     * call.
     */
    private FrameFragment target;

    /**
     * Each of these holds a clickable view only so unbind can remove its listener; the fragment
     * never sees them.
     */
    private View llGalleryView;
    private View llCameraView;
    private View ivTitleTopStartView;
    private View ivTitleTopCenterView;
    private View ivTitleTopEndView;
    private View ivTitleCenterParentView;
    private View ivTitleBottomStartView;
    private View ivTitleBottomCenterView;
    private View ivTitleBottomEndView;
    private View ivSaveView;
    private View rlVideoView;

    /**
     * Ids are searched under source. If one is missing, findRequiredView throws
     * IllegalStateException with the description string in its message, and fields assigned on
     * target before that point stay set.
     */
    public FrameFragment_ViewBinding(final FrameFragment target, View source) {
        this.target = target;

        View view;
        // Views with no click handler use findRequiredViewAsType, which finds and casts in one
        // call; a view of another class raises IllegalStateException rather than
        // ClassCastException.
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
        // Clickable views are found first as a plain View and then cast, so the same reference can
        // take the listener; the description names both the field and the handler for the error
        // message.
        view = Utils.findRequiredView(source, R.id.llGallery, "field 'llGallery' and method 'onViewClicked'");
        target.llGallery = Utils.castView(view, R.id.llGallery, "field 'llGallery'", LinearLayout.class);
        llGalleryView = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has run past
        // the previously delivered one, so a quick double tap reaches onViewClicked once. The
        // anonymous class uses the constructor's final target, not this.target, so it keeps
        // reaching the fragment until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All clickable views share this one handler, so the fragment must tell them apart
                // by v's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llCamera, "field 'llCamera' and method 'onViewClicked'");
        target.llCamera = Utils.castView(view, R.id.llCamera, "field 'llCamera'", LinearLayout.class);
        llCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTitleTopStart, "field 'ivTitleTopStart' and method 'onViewClicked'");
        target.ivTitleTopStart = Utils.castView(view, R.id.ivTitleTopStart, "field 'ivTitleTopStart'", AppCompatImageView.class);
        ivTitleTopStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTitleTopCenter, "field 'ivTitleTopCenter' and method 'onViewClicked'");
        target.ivTitleTopCenter = Utils.castView(view, R.id.ivTitleTopCenter, "field 'ivTitleTopCenter'", AppCompatImageView.class);
        ivTitleTopCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTitleTopEnd, "field 'ivTitleTopEnd' and method 'onViewClicked'");
        target.ivTitleTopEnd = Utils.castView(view, R.id.ivTitleTopEnd, "field 'ivTitleTopEnd'", AppCompatImageView.class);
        ivTitleTopEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTitleCenterParent, "field 'ivTitleCenterParent' and method 'onViewClicked'");
        target.ivTitleCenterParent = Utils.castView(view, R.id.ivTitleCenterParent, "field 'ivTitleCenterParent'", AppCompatImageView.class);
        ivTitleCenterParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTitleBottomStart, "field 'ivTitleBottomStart' and method 'onViewClicked'");
        target.ivTitleBottomStart = Utils.castView(view, R.id.ivTitleBottomStart, "field 'ivTitleBottomStart'", AppCompatImageView.class);
        ivTitleBottomStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTitleBottomCenter, "field 'ivTitleBottomCenter' and method 'onViewClicked'");
        target.ivTitleBottomCenter = Utils.castView(view, R.id.ivTitleBottomCenter, "field 'ivTitleBottomCenter'", AppCompatImageView.class);
        ivTitleBottomCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTitleBottomEnd, "field 'ivTitleBottomEnd' and method 'onViewClicked'");
        target.ivTitleBottomEnd = Utils.castView(view, R.id.ivTitleBottomEnd, "field 'ivTitleBottomEnd'", AppCompatImageView.class);
        ivTitleBottomEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views get no listener, so no reference to them is saved for unbind.
        target.hsvTitleDisplayOption = Utils.findRequiredViewAsType(source, R.id.hsvTitleDisplayOption, "field 'hsvTitleDisplayOption'", HorizontalScrollView.class);
        target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'edtTitle'", AppCompatEditText.class);
        target.llTitleOption = Utils.findRequiredViewAsType(source, R.id.llTitleOption, "field 'llTitleOption'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.vvDisplayVideo = Utils.findRequiredViewAsType(source, R.id.vvDisplayVideo, "field 'vvDisplayVideo'", ZVideoView.class);
        target.ivVideoView = Utils.findRequiredViewAsType(source, R.id.ivVideoView, "field 'ivVideoView'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.ivSave, "field 'ivSave' and method 'onViewClicked'");
        target.ivSave = Utils.castView(view, R.id.ivSave, "field 'ivSave'", ImageView.class);
        ivSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
        // rlVideoView is looked up only to attach the handler; the fragment gets no field for it,
        // yet a missing id here still fails construction.
        view = Utils.findRequiredView(source, R.id.rlVideoView, "method 'onViewClicked'");
        rlVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Must be called at most once; afterwards the fragment's bound fields are null, so fragment
     * code that reads them then throws NullPointerException.
     */
    @Override
    public void unbind() {
        FrameFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any reset so a second call throws even if a later step here fails
        // partway.
        this.target = null;

        // Nulling these drops the fragment's references to the views it was bound to.
        target.ivPlay = null;
        target.llGallery = null;
        target.llCamera = null;
        target.ivTitleTopStart = null;
        target.ivTitleTopCenter = null;
        target.ivTitleTopEnd = null;
        target.ivTitleCenterParent = null;
        target.ivTitleBottomStart = null;
        target.ivTitleBottomCenter = null;
        target.ivTitleBottomEnd = null;
        target.hsvTitleDisplayOption = null;
        target.edtTitle = null;
        target.llTitleOption = null;
        target.tvTitle = null;
        target.vvDisplayVideo = null;
        target.ivVideoView = null;
        target.ivSave = null;
        target.rlLoading = null;
        target.rlTitle = null;

        // Listeners are removed through the saved references because rlVideoView has no fragment
        // field and the other fragment fields were just nulled above.
        llGalleryView.setOnClickListener(null);
        llGalleryView = null;
        llCameraView.setOnClickListener(null);
        llCameraView = null;
        ivTitleTopStartView.setOnClickListener(null);
        ivTitleTopStartView = null;
        ivTitleTopCenterView.setOnClickListener(null);
        ivTitleTopCenterView = null;
        ivTitleTopEndView.setOnClickListener(null);
        ivTitleTopEndView = null;
        ivTitleCenterParentView.setOnClickListener(null);
        ivTitleCenterParentView = null;
        ivTitleBottomStartView.setOnClickListener(null);
        ivTitleBottomStartView = null;
        ivTitleBottomCenterView.setOnClickListener(null);
        ivTitleBottomCenterView = null;
        ivTitleBottomEndView.setOnClickListener(null);
        ivTitleBottomEndView = null;
        ivSaveView.setOnClickListener(null);
        ivSaveView = null;
        // Detaching also stops this handler, which holds its own target reference, from calling
        // the fragment after unbinding.
        rlVideoView.setOnClickListener(null);
        rlVideoView = null;
    }
}
