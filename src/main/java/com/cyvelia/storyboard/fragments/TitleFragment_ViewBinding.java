/*
 * Looks up every view that TitleFragment needs in an inflated layout root, writes them into the
 * fragment's fields and routes 27 tappable views to the fragment's single onViewClicked handler.
 * The constructor does all the work in one pass: each required id is found (and cast where the
 * fragment holds it as a field), and clickable ones get a debouncing listener and are also kept in
 * a private field here. unbind() is the reverse and must follow construction at most once: it
 * nulls the fragment's view fields, detaches every listener and drops the fragment reference, so a
 * second call fails fast.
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
import com.cyvelia.storyboard.animatedtextviews.fade.FadeTextView;
import com.cyvelia.storyboard.animatedtextviews.fall.FallTextView;
import com.cyvelia.storyboard.animatedtextviews.line.LineTextView;
import com.cyvelia.storyboard.animatedtextviews.rainbow.RainbowTextView;
import com.cyvelia.storyboard.animatedtextviews.typer.TyperTextView;
import com.cyvelia.storyboard.utils.view.CustomRecyclerView;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Implements Butter Knife's Unbinder, so whoever creates this object can later release every view
 * reference and click listener through one unbind() call.
 */
public class TitleFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses the null state as its "already
     * cleared" marker.
     */
    private TitleFragment fragment;
    /**
     * Each View field from here down holds one clicked view so unbind() can remove its listener,
     * because the matching fragment fields are nulled first and three of these views have no
     * fragment field at all.
     */
    private View centerZoomView;
    private View fallView;
    private View typerView;
    private View crossFadeView;
    private View scaleViewView;
    private View translateView;
    private View sequentialView;
    private View fadedView;
    private View lineView;
    private View togetherView;
    private View rainbowView;
    private View blinkView;
    private View zoomView;
    private View rubberView;
    private View slideUpDownView;
    private View swingView;
    private View wobbleView;
    private View bounceView;
    private View roundView;
    private View playView;
    private View fontsTextView;
    private View backgroundTextView;
    private View gifTextView;
    private View animationTextView;
    private View textColorView;
    private View bgColorView;
    private View saveView;

    /**
     * Expects the root of the inflated layout that contains every id below; a missing id or a view
     * of the wrong class throws IllegalStateException part-way through, leaving the fields and
     * listeners assigned before it in place.
     */
    public TitleFragment_ViewBinding(TitleFragment fragment, View view) {
        this.fragment = fragment;
        // findRequiredViewAsType finds and casts in one call; the quoted description only feeds
        // the exception message, e.g. a missing ivBg reports "field 'ivBg'".
        fragment.ivBg = Utils.findRequiredViewAsType(view, R.id.ivBg, "field 'ivBg'", AppCompatImageView.class);
        fragment.ivTransparent = Utils.findRequiredViewAsType(view, R.id.ivTransparent, "field 'ivTransparent'", AppCompatImageView.class);
        fragment.ivGif = Utils.findRequiredViewAsType(view, R.id.ivGif, "field 'ivGif'", AppCompatImageView.class);
        // The animated text widgets are bound by their concrete classes, so the layout must
        // declare exactly these types (or subclasses) or the cast check throws.
        fragment.flAnimatedText = Utils.findRequiredViewAsType(view, R.id.flAnimatedText, "field 'flAnimatedText'", FallTextView.class);
        fragment.fadeAnimatedText = Utils.findRequiredViewAsType(view, R.id.fadeAnimatedText, "field 'fadeAnimatedText'", FadeTextView.class);
        fragment.lineAnimatedText = Utils.findRequiredViewAsType(view, R.id.lineAnimatedText, "field 'lineAnimatedText'", LineTextView.class);
        fragment.rainbowAnimatedText = Utils.findRequiredViewAsType(view, R.id.rainbowAnimatedText, "field 'rainbowAnimatedText'", RainbowTextView.class);
        fragment.typerText = Utils.findRequiredViewAsType(view, R.id.typerText, "field 'typerText'", TyperTextView.class);
        fragment.tvAnotherAnim = Utils.findRequiredViewAsType(view, R.id.tvAnotherAnim, "field 'tvAnotherAnim'", AppCompatTextView.class);
        fragment.tvBlink = Utils.findRequiredViewAsType(view, R.id.tvBlink, "field 'tvBlink'", AppCompatTextView.class);
        fragment.tvSlideUpDown = Utils.findRequiredViewAsType(view, R.id.tvSlideUpDown, "field 'tvSlideUpDown'", AppCompatTextView.class);
        fragment.spinCenter = Utils.findRequiredViewAsType(view, R.id.spinCenter, "field 'spinCenter'", SpinKitView.class);
        // Lookup and cast are split for clickable views so the uncast View can be kept for the
        // listener and for unbind(); the description names both the field and the handler, so a
        // missing ivCenterZoom reports both in the error.
        View centerZoomIcon = Utils.findRequiredView(view, R.id.ivCenterZoom, "field 'ivCenterZoom' and method 'onViewClicked'");
        fragment.ivCenterZoom = Utils.castView(centerZoomIcon, R.id.ivCenterZoom, "field 'ivCenterZoom'", AppCompatImageView.class);
        // Kept here because unbind() clears fragment.ivCenterZoom before it removes listeners.
        centerZoomView = centerZoomIcon;
        // DebouncingOnClickListener drops a tap that arrives before the main thread re-enables
        // clicks after the previous one, so double taps don't run the handler twice.
        centerZoomIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every listener calls the same fragment method with the tapped view, so
                // onViewClicked must branch on the view's id; tapping ivFall, for example, arrives
                // as a view whose id is R.id.ivFall.
                fragment.onViewClicked(clicked);
            }
        });
        // The same find, cast, store and listen sequence repeats for each animation-choice icon
        // down to ivRound; adding a new icon needs a matching field here and matching lines in
        // unbind(), or its listener is never removed.
        View fallIcon = Utils.findRequiredView(view, R.id.ivFall, "field 'ivFall' and method 'onViewClicked'");
        fragment.ivFall = Utils.castView(fallIcon, R.id.ivFall, "field 'ivFall'", AppCompatImageView.class);
        fallView = fallIcon;
        fallIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        View typerIcon = Utils.findRequiredView(view, R.id.ivTyper, "field 'ivTyper' and method 'onViewClicked'");
        fragment.ivTyper = Utils.castView(typerIcon, R.id.ivTyper, "field 'ivTyper'", AppCompatImageView.class);
        typerView = typerIcon;
        typerIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        // Cross-fade icon, bound in the same way; its clicks reach onViewClicked with id
        // R.id.ivCrossFade.
        View crossFadeIcon = Utils.findRequiredView(view, R.id.ivCrossFade, "field 'ivCrossFade' and method 'onViewClicked'");
        fragment.ivCrossFade = Utils.castView(crossFadeIcon, R.id.ivCrossFade, "field 'ivCrossFade'", AppCompatImageView.class);
        crossFadeView = crossFadeIcon;
        crossFadeIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        View scaleViewIcon = Utils.findRequiredView(view, R.id.ivScaleView, "field 'ivScaleView' and method 'onViewClicked'");
        fragment.ivScaleView = Utils.castView(scaleViewIcon, R.id.ivScaleView, "field 'ivScaleView'", AppCompatImageView.class);
        scaleViewView = scaleViewIcon;
        scaleViewIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        View translateIcon = Utils.findRequiredView(view, R.id.ivTranslate, "field 'ivTranslate' and method 'onViewClicked'");
        fragment.ivTranslate = Utils.castView(translateIcon, R.id.ivTranslate, "field 'ivTranslate'", AppCompatImageView.class);
        translateView = translateIcon;
        translateIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        // Sequential icon; like the others, it throws during binding if the layout lacks
        // R.id.ivSequential.
        View sequentialIcon = Utils.findRequiredView(view, R.id.ivSequential, "field 'ivSequential' and method 'onViewClicked'");
        fragment.ivSequential = Utils.castView(sequentialIcon, R.id.ivSequential, "field 'ivSequential'", AppCompatImageView.class);
        sequentialView = sequentialIcon;
        sequentialIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        View fadedIcon = Utils.findRequiredView(view, R.id.ivFaded, "field 'ivFaded' and method 'onViewClicked'");
        fragment.ivFaded = Utils.castView(fadedIcon, R.id.ivFaded, "field 'ivFaded'", AppCompatImageView.class);
        fadedView = fadedIcon;
        fadedIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        View lineIcon = Utils.findRequiredView(view, R.id.ivLine, "field 'ivLine' and method 'onViewClicked'");
        fragment.ivLine = Utils.castView(lineIcon, R.id.ivLine, "field 'ivLine'", AppCompatImageView.class);
        lineView = lineIcon;
        lineIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        // Together icon, bound like the others and released in unbind() through togetherView.
        View togetherIcon = Utils.findRequiredView(view, R.id.ivTogether, "field 'ivTogether' and method 'onViewClicked'");
        fragment.ivTogether = Utils.castView(togetherIcon, R.id.ivTogether, "field 'ivTogether'", AppCompatImageView.class);
        togetherView = togetherIcon;
        togetherIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        View rainbowIcon = Utils.findRequiredView(view, R.id.ivRainbow, "field 'ivRainbow' and method 'onViewClicked'");
        fragment.ivRainbow = Utils.castView(rainbowIcon, R.id.ivRainbow, "field 'ivRainbow'", AppCompatImageView.class);
        rainbowView = rainbowIcon;
        rainbowIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        View blinkIcon = Utils.findRequiredView(view, R.id.ivBlink, "field 'ivBlink' and method 'onViewClicked'");
        fragment.ivBlink = Utils.castView(blinkIcon, R.id.ivBlink, "field 'ivBlink'", AppCompatImageView.class);
        blinkView = blinkIcon;
        blinkIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        // Zoom icon, separate from the center-zoom icon bound earlier; each id gets its own
        // listener and stored view.
        View zoomIcon = Utils.findRequiredView(view, R.id.ivZoom, "field 'ivZoom' and method 'onViewClicked'");
        fragment.ivZoom = Utils.castView(zoomIcon, R.id.ivZoom, "field 'ivZoom'", AppCompatImageView.class);
        zoomView = zoomIcon;
        zoomIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        View rubberIcon = Utils.findRequiredView(view, R.id.ivRubber, "field 'ivRubber' and method 'onViewClicked'");
        fragment.ivRubber = Utils.castView(rubberIcon, R.id.ivRubber, "field 'ivRubber'", AppCompatImageView.class);
        rubberView = rubberIcon;
        rubberIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        View slideUpDownIcon = Utils.findRequiredView(view, R.id.ivSlideUpDown, "field 'ivSlideUpDown' and method 'onViewClicked'");
        fragment.ivSlideUpDown = Utils.castView(slideUpDownIcon, R.id.ivSlideUpDown, "field 'ivSlideUpDown'", AppCompatImageView.class);
        slideUpDownView = slideUpDownIcon;
        slideUpDownIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        // Swing icon; its stored view swingView is the only handle unbind() has once
        // fragment.ivSwing is nulled.
        View swingIcon = Utils.findRequiredView(view, R.id.ivSwing, "field 'ivSwing' and method 'onViewClicked'");
        fragment.ivSwing = Utils.castView(swingIcon, R.id.ivSwing, "field 'ivSwing'", AppCompatImageView.class);
        swingView = swingIcon;
        swingIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        View wobbleIcon = Utils.findRequiredView(view, R.id.ivWobble, "field 'ivWobble' and method 'onViewClicked'");
        fragment.ivWobble = Utils.castView(wobbleIcon, R.id.ivWobble, "field 'ivWobble'", AppCompatImageView.class);
        wobbleView = wobbleIcon;
        wobbleIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        View bounceIcon = Utils.findRequiredView(view, R.id.ivBounce, "field 'ivBounce' and method 'onViewClicked'");
        fragment.ivBounce = Utils.castView(bounceIcon, R.id.ivBounce, "field 'ivBounce'", AppCompatImageView.class);
        bounceView = bounceIcon;
        bounceIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        // Last icon in the animation row; the scroll container bound next gets no listener.
        View roundIcon = Utils.findRequiredView(view, R.id.ivRound, "field 'ivRound' and method 'onViewClicked'");
        fragment.ivRound = Utils.castView(roundIcon, R.id.ivRound, "field 'ivRound'", AppCompatImageView.class);
        roundView = roundIcon;
        roundIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        // Bound as a field only, with no click handling, so unbind() just nulls it.
        fragment.svAnimations = Utils.findRequiredViewAsType(view, R.id.svAnimations, "field 'svAnimations'", HorizontalScrollView.class);
        View playIcon = Utils.findRequiredView(view, R.id.ivPlay, "field 'ivPlay' and method 'onViewClicked'");
        // Cast to plain ImageView rather than AppCompatImageView, so any ImageView subclass in the
        // layout passes the cast.
        fragment.ivPlay = Utils.castView(playIcon, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
        playView = playIcon;
        playIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        // These containers and the title input are fields only; the fragment reads or changes them
        // but gets no clicks from them here.
        fragment.rlView = Utils.findRequiredViewAsType(view, R.id.rlView, "field 'rlView'", RelativeLayout.class);
        fragment.edtTitle = Utils.findRequiredViewAsType(view, R.id.edtTitle, "field 'edtTitle'", AppCompatEditText.class);
        fragment.llTitle = Utils.findRequiredViewAsType(view, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
        // Each ivSelected* indicator is bound next to its tab text (fonts, background, gif,
        // animation); only the text views receive clicks.
        fragment.ivSelectedFonts = Utils.findRequiredViewAsType(view, R.id.ivSelectedFonts, "field 'ivSelectedFonts'", ImageView.class);
        // The tab labels are clickable text views and share onViewClicked with the icons, so the
        // handler tells tabs from icons only by id.
        View fontsText = Utils.findRequiredView(view, R.id.tvFonts, "field 'tvFonts' and method 'onViewClicked'");
        fragment.tvFonts = Utils.castView(fontsText, R.id.tvFonts, "field 'tvFonts'", AppCompatTextView.class);
        fontsTextView = fontsText;
        fontsText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        // Indicator for the background tab, bound without a listener.
        fragment.ivSelectedBackground = Utils.findRequiredViewAsType(view, R.id.ivSelectedBackground, "field 'ivSelectedBackground'", ImageView.class);
        View backgroundText = Utils.findRequiredView(view, R.id.tvBackground, "field 'tvBackground' and method 'onViewClicked'");
        fragment.tvBackground = Utils.castView(backgroundText, R.id.tvBackground, "field 'tvBackground'", AppCompatTextView.class);
        backgroundTextView = backgroundText;
        backgroundText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        // Indicator for the gif tab, bound without a listener.
        fragment.ivSelectedGif = Utils.findRequiredViewAsType(view, R.id.ivSelectedGif, "field 'ivSelectedGif'", ImageView.class);
        View gifText = Utils.findRequiredView(view, R.id.tvGif, "field 'tvGif' and method 'onViewClicked'");
        fragment.tvGif = Utils.castView(gifText, R.id.tvGif, "field 'tvGif'", AppCompatTextView.class);
        gifTextView = gifText;
        gifText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        // Indicator for the animation tab, bound without a listener.
        fragment.ivSelectedAnimation = Utils.findRequiredViewAsType(view, R.id.ivSelectedAnimation, "field 'ivSelectedAnimation'", ImageView.class);
        View animationText = Utils.findRequiredView(view, R.id.tvAnimation, "field 'tvAnimation' and method 'onViewClicked'");
        fragment.tvAnimation = Utils.castView(animationText, R.id.tvAnimation, "field 'tvAnimation'", AppCompatTextView.class);
        animationTextView = animationText;
        animationText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        // The bottom sheet, the three CustomRecyclerView lists and the loading overlay are fields
        // only; the lists must be CustomRecyclerView in the layout or the cast throws.
        fragment.llBottomSheet = Utils.findRequiredViewAsType(view, R.id.llBottomSheet, "field 'llBottomSheet'", LinearLayout.class);
        fragment.rvBackgroundImage = Utils.findRequiredViewAsType(view, R.id.rvBackgroundImage, "field 'rvBackgroundImage'", CustomRecyclerView.class);
        fragment.rvFontType = Utils.findRequiredViewAsType(view, R.id.rvFontType, "field 'rvFontType'", CustomRecyclerView.class);
        fragment.rvBackgroundGif = Utils.findRequiredViewAsType(view, R.id.rvBackgroundGif, "field 'rvBackgroundGif'", CustomRecyclerView.class);
        fragment.rlLoading = Utils.findRequiredViewAsType(view, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
        // The fragment has no field for this view, so the description names only the method; the
        // private textColorView is the sole reference kept to it.
        View textColorIcon = Utils.findRequiredView(view, R.id.ivTextColor, "method 'onViewClicked'");
        textColorView = textColorIcon;
        textColorIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        // Same pattern as the text-color view: listener only, no fragment field, and it is
        // required all the same.
        View bgColorIcon = Utils.findRequiredView(view, R.id.ivBgColor, "method 'onViewClicked'");
        bgColorView = bgColorIcon;
        bgColorIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        // Save view, last to be bound; if its id is missing, every earlier field and listener has
        // already been set when the exception leaves the constructor.
        View saveIcon = Utils.findRequiredView(view, R.id.ivSave, "method 'onViewClicked'");
        saveView = saveIcon;
        saveIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Save taps reach onViewClicked with id R.id.ivSave like every other click.
                fragment.onViewClicked(clicked);
            }
        });
    }

    /**
     * Must run at most once after a successful construction; it clears the fragment's view fields
     * first, then detaches listeners using the views stored here.
     */
    @Override
    public void unbind() {
        // Copied to a local because the field is nulled right after the check, and the local is
        // what the clearing lines below use.
        TitleFragment fragment = this.fragment;
        // A second unbind() finds the field already null and throws instead of repeating the
        // clean-up.
        if (fragment == null) { throw new IllegalStateException("Bindings already cleared."); }
        // Cleared before any other work so that a re-entrant or repeated call hits the check
        // above.
        this.fragment = null;

        // Nulling the fragment's fields lets the views be freed with the layout; fragment code
        // that reads one of these after unbind() gets a NullPointerException.
        fragment.ivBg = null;
        fragment.ivTransparent = null;
        fragment.ivGif = null;
        fragment.flAnimatedText = null;
        fragment.fadeAnimatedText = null;
        fragment.lineAnimatedText = null;
        fragment.rainbowAnimatedText = null;
        fragment.typerText = null;
        fragment.tvAnotherAnim = null;
        fragment.tvBlink = null;
        fragment.tvSlideUpDown = null;
        fragment.spinCenter = null;
        fragment.ivCenterZoom = null;
        fragment.ivFall = null;
        fragment.ivTyper = null;
        fragment.ivCrossFade = null;
        fragment.ivScaleView = null;
        fragment.ivTranslate = null;
        fragment.ivSequential = null;
        fragment.ivFaded = null;
        fragment.ivLine = null;
        fragment.ivTogether = null;
        fragment.ivRainbow = null;
        fragment.ivBlink = null;
        fragment.ivZoom = null;
        fragment.ivRubber = null;
        fragment.ivSlideUpDown = null;
        fragment.ivSwing = null;
        fragment.ivWobble = null;
        fragment.ivBounce = null;
        fragment.ivRound = null;
        // Field-only views such as the scroll container are released here and need no listener
        // removal below.
        fragment.svAnimations = null;
        fragment.ivPlay = null;
        fragment.rlView = null;
        fragment.edtTitle = null;
        fragment.llTitle = null;
        fragment.ivSelectedFonts = null;
        fragment.tvFonts = null;
        fragment.ivSelectedBackground = null;
        fragment.tvBackground = null;
        fragment.ivSelectedGif = null;
        fragment.tvGif = null;
        fragment.ivSelectedAnimation = null;
        fragment.tvAnimation = null;
        fragment.llBottomSheet = null;
        fragment.rvBackgroundImage = null;
        fragment.rvFontType = null;
        fragment.rvBackgroundGif = null;
        fragment.rlLoading = null;

        // Each listener captures the fragment, so a view holding it would keep the fragment
        // reachable; setting null breaks that link before the stored view is dropped.
        centerZoomView.setOnClickListener(null);
        centerZoomView = null;
        fallView.setOnClickListener(null);
        fallView = null;
        typerView.setOnClickListener(null);
        typerView = null;
        crossFadeView.setOnClickListener(null);
        crossFadeView = null;
        scaleViewView.setOnClickListener(null);
        scaleViewView = null;
        translateView.setOnClickListener(null);
        translateView = null;
        sequentialView.setOnClickListener(null);
        sequentialView = null;
        fadedView.setOnClickListener(null);
        fadedView = null;
        lineView.setOnClickListener(null);
        lineView = null;
        togetherView.setOnClickListener(null);
        togetherView = null;
        rainbowView.setOnClickListener(null);
        rainbowView = null;
        blinkView.setOnClickListener(null);
        blinkView = null;
        zoomView.setOnClickListener(null);
        zoomView = null;
        rubberView.setOnClickListener(null);
        rubberView = null;
        slideUpDownView.setOnClickListener(null);
        slideUpDownView = null;
        swingView.setOnClickListener(null);
        swingView = null;
        wobbleView.setOnClickListener(null);
        wobbleView = null;
        bounceView.setOnClickListener(null);
        bounceView = null;
        roundView.setOnClickListener(null);
        roundView = null;
        // The play view's listener is removed like the icon row's, even though its fragment field
        // was typed as plain ImageView.
        playView.setOnClickListener(null);
        playView = null;
        fontsTextView.setOnClickListener(null);
        fontsTextView = null;
        backgroundTextView.setOnClickListener(null);
        backgroundTextView = null;
        gifTextView.setOnClickListener(null);
        gifTextView = null;
        animationTextView.setOnClickListener(null);
        animationTextView = null;
        // The three views without fragment fields are released only through these stored
        // references; skipping these lines would leave their listeners holding the fragment.
        textColorView.setOnClickListener(null);
        textColorView = null;
        bgColorView.setOnClickListener(null);
        bgColorView = null;
        // The last listener removal; once it completes, this object holds no view and no fragment.
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
