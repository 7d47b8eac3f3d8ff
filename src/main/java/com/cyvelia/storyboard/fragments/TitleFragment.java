/*
 * Lets the user style a title with a font, colors, a background image or GIF and one of 19
 * animations, previews it in rlView and renders it to MP4. A tile click stops the running
 * animation and calls a play method, which stores animationType, frames its tile, waits on a
 * CountDownTimer, then starts the animation. Each end callback calls hideAllTexts. During a
 * render, that stops the saveFrame loop, which has been writing JPEGs of rlView, and starts
 * ConcatTask, whose successful FFmpeg run hands the output path and title to the host.
 * stopCurrentAnimation resets shared flags and the timer, so stale callbacks find them changed.
 */
package com.cyvelia.storyboard.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.activities.AddFrameAndTitleActivity;
import com.cyvelia.storyboard.adapter.FontypeListRecyclerViewAdapter;
import com.cyvelia.storyboard.adapter.BackgroundImageAdapter;
import com.cyvelia.storyboard.adapter.BackgroundListAdapter;
import com.cyvelia.storyboard.animatedtextviews.base.AnimatedTextListener;
import com.cyvelia.storyboard.animatedtextviews.base.TextAnimatable;
import com.cyvelia.storyboard.animatedtextviews.typer.TyperListener;
import com.cyvelia.storyboard.animatedtextviews.fade.FadeTextView;
import com.cyvelia.storyboard.animatedtextviews.fall.FallTextView;
import com.cyvelia.storyboard.animatedtextviews.line.LineTextView;
import com.cyvelia.storyboard.animatedtextviews.rainbow.RainbowTextView;
import com.cyvelia.storyboard.animatedtextviews.typer.TyperTextView;
import com.cyvelia.storyboard.datalayers.model.CustomFlag;
import com.cyvelia.storyboard.utils.MediaUtils;
import com.cyvelia.storyboard.utils.PermissionHelper;
import com.cyvelia.storyboard.utils.view.CustomRecyclerView;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import static com.cyvelia.storyboard.utils.AppConstants.animMakerFilePath;
import static com.cyvelia.storyboard.utils.AppConstants.frameDir;
import static com.cyvelia.storyboard.utils.AppConstants.imagesDir;
import static com.cyvelia.storyboard.utils.AppConstants.notificationRequestCode;
import static com.cyvelia.storyboard.utils.AppConstants.storagePermissions;
import static com.cyvelia.storyboard.utils.AppConstants.storyboardDir;
import static com.cyvelia.storyboard.utils.AppConstants.tempVideoDir;
import static com.cyvelia.storyboard.utils.AppConstants.videosDir;

/**
 * Receives two callbacks from the custom text views. onAnimationFinished comes after each word of
 * the fall, faded and line effects and advances to the next word. onTyperFinished comes once the
 * typer has typed the whole title.
 */
public class TitleFragment extends Fragment implements AnimatedTextListener, TyperListener {
    /**
     * Set in onCreateView and unbound in onDestroyView. ButterKnife's unbind sets the bound view
     * fields back to null, which is why the delayed callbacks in this class test ivPlay or
     * flAnimatedText for null before they touch any view.
     */
    Unbinder unbinder;

    //Binding Views
    @BindView(R.id.ivPlay)
    ImageView ivPlay;

    /**
     * Word-by-word view for animation 1. WordClickListener feeds it one word per click, and
     * onAnimationFinished clicks it again while it is visible.
     */
    @BindView(R.id.flAnimatedText)
    FallTextView flAnimatedText;
    @BindView(R.id.ivSelectedFonts)
    ImageView ivSelectedFonts;
    @BindView(R.id.tvFonts)
    AppCompatTextView tvFonts;
    @BindView(R.id.tvBackground)
    AppCompatTextView tvBackground;
    @BindView(R.id.tvGif)
    AppCompatTextView tvGif;
    @BindView(R.id.tvAnimation)
    AppCompatTextView tvAnimation;
    @BindView(R.id.rvFontType)
    CustomRecyclerView rvFontType;
    @BindView(R.id.ivSelectedBackground)
    ImageView ivSelectedBackground;
    @BindView(R.id.rvBackgroundImage)
    CustomRecyclerView rvBackgroundImage;
    @BindView(R.id.ivSelectedGif)
    ImageView ivSelectedGif;
    @BindView(R.id.rvBackgroundGif)
    CustomRecyclerView rvBackgroundGif;
    @BindView(R.id.ivSelectedAnimation)
    ImageView ivSelectedAnimation;
    @BindView(R.id.svAnimations)
    HorizontalScrollView svAnimations;
    @BindView(R.id.edtTitle)
    AppCompatEditText edtTitle;
    @BindView(R.id.ivFall)
    AppCompatImageView ivFall;
    @BindView(R.id.ivTyper)
    AppCompatImageView ivTyper;
    @BindView(R.id.ivTogether)
    AppCompatImageView ivTogether;
    @BindView(R.id.ivCrossFade)
    AppCompatImageView ivCrossFade;
    @BindView(R.id.ivScaleView)
    AppCompatImageView ivScaleView;
    @BindView(R.id.ivTranslate)
    AppCompatImageView ivTranslate;
    @BindView(R.id.ivSequential)
    AppCompatImageView ivSequential;
    @BindView(R.id.ivFaded)
    AppCompatImageView ivFaded;
    @BindView(R.id.ivLine)
    AppCompatImageView ivLine;
    @BindView(R.id.ivRainbow)
    AppCompatImageView ivRainbow;
    @BindView(R.id.ivBlink)
    AppCompatImageView ivBlink;
    @BindView(R.id.ivZoom)
    AppCompatImageView ivZoom;
    @BindView(R.id.ivCenterZoom)
    AppCompatImageView ivCenterZoom;
    @BindView(R.id.ivRubber)
    AppCompatImageView ivRubber;
    @BindView(R.id.ivSlideUpDown)
    AppCompatImageView ivSlideUpDown;
    @BindView(R.id.ivSwing)
    AppCompatImageView ivSwing;
    @BindView(R.id.ivWobble)
    AppCompatImageView ivWobble;
    @BindView(R.id.ivBounce)
    AppCompatImageView ivBounce;
    /**
     * Used by animation 2. It types the whole title at a 500 ms character delay and reports the
     * end through onTyperFinished.
     */
    @BindView(R.id.typerText)
    TyperTextView typerText;
    @BindView(R.id.tvAnotherAnim)
    AppCompatTextView tvAnotherAnim;
    @BindView(R.id.lineAnimatedText)
    LineTextView lineAnimatedText;
    @BindView(R.id.rainbowAnimatedText)
    RainbowTextView rainbowAnimatedText;
    /**
     * Loading spinner over the preview. stopCurrentAnimation shows it, and each play method hides
     * it again when its start delay runs out.
     */
    @BindView(R.id.spinCenter)
    SpinKitView spinCenter;
    @BindView(R.id.tvBlink)
    AppCompatTextView tvBlink;
    @BindView(R.id.tvSlideUpDown)
    AppCompatTextView tvSlideUpDown;
    @BindView(R.id.ivRound)
    AppCompatImageView ivRound;
    @BindView(R.id.ivGif)
    AppCompatImageView ivGif;
    @BindView(R.id.ivBg)
    AppCompatImageView ivBg;
    @BindView(R.id.ivTransparent)
    AppCompatImageView ivTransparent;
    /**
     * Word-by-word view for animation 8. Like flAnimatedText, it advances through
     * WordClickListener and onAnimationFinished.
     */
    @BindView(R.id.fadeAnimatedText)
    FadeTextView fadeAnimatedText;

    @BindView(R.id.llBottomSheet)
    LinearLayout llBottomSheet;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;

    /**
     * Selected animation, 1 to 19, in the order of the cases in resetAnimationViews and
     * renderVideo; 13 (center zoom) is preselected. The value 0 means none. replayCurrent sets 0
     * right before clicking the tile, so the click handler's same-type guard lets the click
     * through, and startRender and renderVideo refuse to render with 0.
     */
    int animationType = 13;
    /**
     * Adapter for the GIF list. Its selection callback and the background list's callback each
     * reset the other's highlight to -1.
     */
    BackgroundImageAdapter gifAdapter;
    BackgroundListAdapter bgImageAdapter;
    /**
     * Kept after loadFontList, so applyFont opens typefaces from the same asset manager the font
     * list came from.
     */
    AssetManager assets;
    /**
     * Names of the files under assets/fonts. The positions the font adapter reports index this
     * array directly, and it stays null if listing the folder fails.
     */
    String[] fontFiles;

    /**
     * Filled once by loadImageIds. Position 0 is the none entry, which the selection callback maps
     * to a transparent drawable.
     */
    ArrayList<Integer> backgroundImageIds = new ArrayList<>();
    /**
     * Filled once by loadGifIds with the same layout: position 0 is none and the rest are GIF
     * resources.
     */
    ArrayList<Integer> gifIds = new ArrayList<>();
    /**
     * Set by the save click so repeated taps start only one render. It is cleared again when the
     * render can't start (no animation, no permission) or when FFmpeg reports failure.
     */
    boolean isSaving = false;
    /**
     * Cleared by stopCurrentAnimation and set again by most play methods. Stage callbacks test it
     * before chaining the next stage, so a stop between two stages ends the chain there.
     */
    private boolean animRunning = true;
    /**
     * True only after playSequentialAnim has forced tvAnotherAnim's alpha to 1. startRender then
     * sets the alpha to 0 before rendering, and resetAnimationViews and stopCurrentAnimation clear
     * the flag.
     */
    boolean alphaReset = false;
    boolean replayRequested = false;
    /**
     * Set by playTogetherAnim and cleared by every tile click. While it is set, the end of the
     * cross-fade's fade-out doesn't start the zoom-in stage.
     */
    boolean fadeSkip = false;
    /**
     * Set by renderVideo and cleared by each tile click. While it is set, end callbacks go through
     * hideAllTexts' encode path and keep the play icon hidden.
     */
    boolean isRendering = false;

    /**
     * Frame counter for the current render. clearFrames resets it to 0 and saveFrame increments it
     * before writing, so the first frame is number 1.
     */
    int elapsedTicks = 0;

    /**
     * framesDir is the folder clearFrames empties before each render and after a successful
     * encode.
     */
    File rootDir, framesDir, cacheDir;
    /**
     * Written by ConcatTask.buildArgs for each encode as a new photovideo_<millis>.mp4 path in
     * videosDir. notifyVideoReady reads it once FFmpeg succeeds.
     */
    String outputPath;

    /**
     * Holds the most recently started delay timer. Each play method overwrites it, and
     * stopCurrentAnimation cancels only what it holds at that moment.
     */
    CountDownTimer countDownTimer;

    @BindView(R.id.rlView)
    RelativeLayout rlView;
    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;
    /**
     * Library instance fetched in loadFfmpeg and used by runFfmpeg for every encode.
     */
    FFmpeg ffmpeg;
    /**
     * Text every animation shows. The title watcher copies edtTitle into it on each edit and falls
     * back to "Enter Text" when the field is empty.
     */
    String titleText = "Enter Text";
    /**
     * Title split into words or lines for the fall, faded and line effects. stopCurrentAnimation
     * sets it to null, and the next of those play methods splits it again.
     */
    String[] words;
    /**
     * Index of the next entry of words to animate. The click handlers post-increment it and reset
     * it to 0 when the list is used up.
     */
    int wordIndex;
    /**
     * The AsyncTask that builds the FFmpeg arguments. hideAllTexts replaces it with a new instance
     * before each encode, because an AsyncTask instance can be executed only once.
     */
    ConcatTask concatTask;
    /**
     * Created in setupViews on the thread that runs onCreateView, the main thread, so saveFrame
     * runs on the UI thread between animation frames.
     */
    Handler handler;

    boolean isAnimating = false;

    /**
     * Frame capture loop used during a render. Each run snapshots rlView, saves it as the next
     * numbered JPEG and posts itself again. It keeps going until
     * handler.removeCallbacks(saveFrame) runs in hideAllTexts or stopProgressTicker. The 10 ms
     * delay counts from the end of the previous save, so the real interval is 10 ms plus the time
     * the capture and the write take.
     */
    Runnable saveFrame = new Runnable() {
        @Override
        public void run() {
            // Incremented first, so numbering after clearFrames starts at 1 and the last number
            // equals the count of frames written.
            elapsedTicks++;
            // Captures rlView as it is drawn at this moment, mid-animation, on the main thread.
            Bitmap bitmap = MediaUtils.captureView(rlView);
            MediaUtils.saveFrameAsJpeg(getContext(), bitmap, elapsedTicks);
            // The loop stays alive only through this re-post. removeCallbacks with this same
            // Runnable drops the pending post and ends the loop.
            handler.postDelayed(this, 10);
        }
    };

    /**
     * Inflates and binds before setupViews, since setupViews reads bound views that stay null
     * until ButterKnife.bind has run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_title, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }


    /**
     * Runs once per view. Data is loaded before the adapters that need it: font names before the
     * font list, and id lists before the image and GIF lists. Then the preselected animation's
     * tile is framed, the font tab is shown and the output folders are made.
     */
    private void setupViews() {
        // Handler for the saveFrame loop, tied to the looper of the current main thread.
        handler = new Handler();
        concatTask = new ConcatTask();
        rootDir = new File(storyboardDir);
        framesDir = new File(imagesDir);
        cacheDir = new File(tempVideoDir);
        ivPlay.setVisibility(View.VISIBLE);
        // Loading starts here, well before the first encode reaches runFfmpeg.
        loadFfmpeg();
        addTitleWatcher();
        loadAnimationPreviewsImages();
        // Shows the placeholder title on tvAnotherAnim until the user types or an animation
        // starts.
        initDefaultText();
        loadGifIds();
        loadImageIds();
        loadFontList();
        setupFontList();
        setupGifList();
        setupBackgroundImageList();

        // animationType is still 13 here, so this frames the center-zoom tile. No animation plays
        // until a click or an edit.
        resetAnimationViews();
        showFontTab();
        createDirectories();

    }

    /**
     * Checks and creates each folder in turn with mkdir, which makes only the final path element.
     * Folders that already exist are left as they are.
     */
    private void createDirectories() {

        File mainDir = new File(storyboardDir);
        if (!mainDir.exists()) {
            mainDir.mkdir();
        }
        File imageDir = new File(imagesDir);
        if (!imageDir.exists()) {
            imageDir.mkdir();
        }
        File dir = new File(frameDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File videoDir = new File(videosDir);
        if (!videoDir.exists()) {
            videoDir.mkdir();
        }
    }

    /**
     * Asks the library to load its binary. No callback stores the outcome, and a device the
     * library doesn't support ends in the empty catch, so the fragment carries on either way.
     */
    private void loadFfmpeg() {
        ffmpeg = FFmpeg.getInstance(getContext().getApplicationContext());

        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess() {
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (FFmpegNotSupportedException e) {
        }
    }

    /**
     * Selecting a GIF loads it into ivGif through Glide, or loads the transparent drawable for
     * position 0, and clears the background list's highlight. ivBg keeps whatever image it already
     * shows.
     */
    private void setupGifList() {
        gifAdapter = new BackgroundImageAdapter(getActivity(), gifIds) {
            @Override
            public void onImageSelected(int pos) {
                gifAdapter.setSelectedPosition(pos);
                // Position 0 is the none entry from loadGifIds and is shown as a transparent
                // drawable.
                if (pos == 0) {
                    Glide.with(getActivity()).load(R.drawable.ic_transparent).into(ivGif);
                } else {
                    Glide.with(getActivity()).load(gifIds.get(pos)).into(ivGif);
                }
                // The two lists share one highlight: picking a GIF unmarks any selected background
                // image.
                bgImageAdapter.setSelectedPosition(-1);
            }
        };
        rvBackgroundGif.setAdapter(gifAdapter);
    }


    /**
     * Lists assets/fonts. On IOException the trace is printed and fontFiles keeps its previous
     * value, which is null on the first call.
     */
    private void loadFontList() {
        assets = getActivity().getAssets();
        try {
            fontFiles = assets.list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setupFontList() {
        rvFontType.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvFontType.setLayoutManager(layoutManager);
        // The adapter gets the same fontFiles array and AssetManager that applyFont uses, so the
        // position it reports indexes fontFiles directly.
        FontypeListRecyclerViewAdapter fontAdapter = new FontypeListRecyclerViewAdapter(fontFiles, getActivity(), assets, pos -> onFontSelected(pos));
        rvFontType.setAdapter(fontAdapter);
    }

    private void onFontSelected(int pos) {
        applyFont(pos);
    }

    /**
     * The order fixes the positions the adapter reports. 0 is none and 1 to 10 are GIFs; for
     * example, position 3 loads gif_03.
     */
    private void loadGifIds() {
        gifIds.add(R.drawable.drawable_none);
        gifIds.add(R.drawable.gif_01);
        gifIds.add(R.drawable.gif_02);
        gifIds.add(R.drawable.gif_03);
        gifIds.add(R.drawable.gif_04);
        gifIds.add(R.drawable.gif_05);
        gifIds.add(R.drawable.gif_06);
        gifIds.add(R.drawable.gif_07);
        gifIds.add(R.drawable.gif_08);
        gifIds.add(R.drawable.gif_09);
        gifIds.add(R.drawable.gif_10);
    }

    /**
     * Same layout as loadGifIds. Position 0 is none and the rest map in order; for example,
     * position 4 shows img_04.
     */
    private void loadImageIds() {
        backgroundImageIds.add(R.drawable.drawable_none);
        backgroundImageIds.add(R.drawable.img_01);
        backgroundImageIds.add(R.drawable.img_02);
        backgroundImageIds.add(R.drawable.img_03);
        backgroundImageIds.add(R.drawable.img_04);
        backgroundImageIds.add(R.drawable.img_05);
        backgroundImageIds.add(R.drawable.img_06);
        backgroundImageIds.add(R.drawable.img_07);
        backgroundImageIds.add(R.drawable.img_08);
        backgroundImageIds.add(R.drawable.img_09);
        backgroundImageIds.add(R.drawable.img_10);
    }

    /**
     * Selecting an image sets ivBg from the id list, or the transparent drawable for position 0,
     * and clears the GIF list's highlight. ivGif keeps its current image.
     */
    private void setupBackgroundImageList() {
        bgImageAdapter = new BackgroundListAdapter(getActivity(), backgroundImageIds) {
            @Override
            public void onImageSelected(int pos) {
                bgImageAdapter.setSelectedPosition(pos);
                if (pos == 0) {
                    ivBg.setImageResource(R.drawable.ic_transparent);
                } else {
                    ivBg.setImageResource(backgroundImageIds.get(pos));
                }
                gifAdapter.setSelectedPosition(-1);
            }
        };
        rvBackgroundImage.setAdapter(bgImageAdapter);
    }

    /**
     * Each finished edit restarts the preview with the new text.
     */
    private void addTitleWatcher() {
        edtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Takes the raw text, untrimmed. A title of three spaces is not empty here, so the
                // preview shows the spaces, while the save button still rejects it.
                titleText = edtTitle.getText().toString();
                isAnimating = false;
                // If an edit lands during a render, capturing stops and encoding starts with the
                // frames taken so far.
                if (isRendering) {
                    hideAllTexts();
                }
                if (animationType == 2) {
                    if (!isRendering) {
                        ivPlay.setVisibility(View.VISIBLE);
                    }
                }
                // Empty text falls back to the same placeholder initDefaultText shows, so the
                // preview never animates an empty string.
                if (TextUtils.isEmpty(titleText)) {
                    titleText = "Enter Text";
                }
                // Each edit calls replayCurrent, which stops whatever is playing and replays the
                // current animation after 500 ms.
                replayCurrent();
            }
        });
    }


    /**
     * Placeholder matching titleText's default, shown before the first animation runs.
     */
    private void initDefaultText() {
        tvAnotherAnim.setText("Enter Text");
        tvAnotherAnim.setVisibility(View.VISIBLE);
    }

    /**
     * Loads each tile's preview drawable with Glide. These are the nineteen tiles onViewClicked
     * handles and markSelected frames.
     */
    private void loadAnimationPreviewsImages() {
        Glide.with(getContext()).load(R.drawable.fall).into(ivFall);
        Glide.with(getContext()).load(R.drawable.typer).into(ivTyper);
        Glide.with(getContext()).load(R.drawable.together).into(ivTogether);
        Glide.with(getContext()).load(R.drawable.crossfade).into(ivCrossFade);
        Glide.with(getContext()).load(R.drawable.scaleup).into(ivScaleView);
        Glide.with(getContext()).load(R.drawable.translate).into(ivTranslate);
        Glide.with(getContext()).load(R.drawable.sequential).into(ivSequential);
        Glide.with(getContext()).load(R.drawable.faded).into(ivFaded);
        Glide.with(getContext()).load(R.drawable.line).into(ivLine);
        Glide.with(getContext()).load(R.drawable.rainbow).into(ivRainbow);
        Glide.with(getContext()).load(R.drawable.blink).into(ivBlink);
        Glide.with(getContext()).load(R.drawable.zoom).into(ivZoom);
        Glide.with(getContext()).load(R.drawable.centerzoom).into(ivCenterZoom);
        Glide.with(getContext()).load(R.drawable.rubber).into(ivRubber);
        Glide.with(getContext()).load(R.drawable.slideupdown).into(ivSlideUpDown);
        Glide.with(getContext()).load(R.drawable.swing).into(ivSwing);
        Glide.with(getContext()).load(R.drawable.wobble).into(ivWobble);
        Glide.with(getContext()).load(R.drawable.bounce).into(ivBounce);
        Glide.with(getContext()).load(R.drawable.round).into(ivRound);
    }

    /**
     * Frames the tile for animationType and removes the frame from the others. A value outside 1
     * to 19, such as 0, matches no case and leaves the frames as they were. It also hides
     * tvSlideUpDown, which only the slide effect shows, and clears alphaReset.
     */
    private void resetAnimationViews() {

        tvSlideUpDown.clearAnimation();
        alphaReset = false;
        tvSlideUpDown.setVisibility(View.GONE);
        // The case for the current type marks that tile and clears the other eighteen; for
        // example, type 5 frames ivScaleView.
        switch (animationType) {

            case 1:
                markSelected(ivFall);
                clearSelectionBorder(ivTyper);
                clearSelectionBorder(ivTogether);
                clearSelectionBorder(ivCrossFade);
                clearSelectionBorder(ivScaleView);
                clearSelectionBorder(ivTranslate);
                clearSelectionBorder(ivSequential);
                clearSelectionBorder(ivFaded);
                clearSelectionBorder(ivLine);
                clearSelectionBorder(ivRainbow);
                clearSelectionBorder(ivBlink);
                clearSelectionBorder(ivZoom);
                clearSelectionBorder(ivCenterZoom);
                clearSelectionBorder(ivRubber);
                clearSelectionBorder(ivSlideUpDown);
                clearSelectionBorder(ivSwing);
                clearSelectionBorder(ivWobble);
                clearSelectionBorder(ivBounce);
                clearSelectionBorder(ivRound);
                break;

            case 2:
                markSelected(ivTyper);
                clearSelectionBorder(ivFall);
                clearSelectionBorder(ivTogether);
                clearSelectionBorder(ivCrossFade);
                clearSelectionBorder(ivScaleView);
                clearSelectionBorder(ivTranslate);
                clearSelectionBorder(ivSequential);
                clearSelectionBorder(ivFaded);
                clearSelectionBorder(ivLine);
                clearSelectionBorder(ivRainbow);
                clearSelectionBorder(ivBlink);
                clearSelectionBorder(ivZoom);
                clearSelectionBorder(ivCenterZoom);
                clearSelectionBorder(ivRubber);
                clearSelectionBorder(ivSlideUpDown);
                clearSelectionBorder(ivSwing);
                clearSelectionBorder(ivWobble);
                clearSelectionBorder(ivBounce);
                clearSelectionBorder(ivRound);
                break;
            case 3:
                markSelected(ivTogether);
                clearSelectionBorder(ivFall);
                clearSelectionBorder(ivTyper);
                clearSelectionBorder(ivCrossFade);
                clearSelectionBorder(ivScaleView);
                clearSelectionBorder(ivTranslate);
                clearSelectionBorder(ivSequential);
                clearSelectionBorder(ivFaded);
                clearSelectionBorder(ivLine);
                clearSelectionBorder(ivRainbow);
                clearSelectionBorder(ivBlink);
                clearSelectionBorder(ivZoom);
                clearSelectionBorder(ivCenterZoom);
                clearSelectionBorder(ivRubber);
                clearSelectionBorder(ivSlideUpDown);
                clearSelectionBorder(ivSwing);
                clearSelectionBorder(ivWobble);
                clearSelectionBorder(ivBounce);
                clearSelectionBorder(ivRound);
                break;
            case 4:
                markSelected(ivCrossFade);
                clearSelectionBorder(ivTyper);
                clearSelectionBorder(ivTogether);
                clearSelectionBorder(ivFall);
                clearSelectionBorder(ivScaleView);
                clearSelectionBorder(ivTranslate);
                clearSelectionBorder(ivSequential);
                clearSelectionBorder(ivFaded);
                clearSelectionBorder(ivLine);
                clearSelectionBorder(ivRainbow);
                clearSelectionBorder(ivBlink);
                clearSelectionBorder(ivZoom);
                clearSelectionBorder(ivCenterZoom);
                clearSelectionBorder(ivRubber);
                clearSelectionBorder(ivSlideUpDown);
                clearSelectionBorder(ivSwing);
                clearSelectionBorder(ivWobble);
                clearSelectionBorder(ivBounce);
                clearSelectionBorder(ivRound);
                break;
            case 5:
                markSelected(ivScaleView);
                clearSelectionBorder(ivTyper);
                clearSelectionBorder(ivTogether);
                clearSelectionBorder(ivFall);
                clearSelectionBorder(ivCrossFade);
                clearSelectionBorder(ivTranslate);
                clearSelectionBorder(ivSequential);
                clearSelectionBorder(ivFaded);
                clearSelectionBorder(ivLine);
                clearSelectionBorder(ivRainbow);
                clearSelectionBorder(ivBlink);
                clearSelectionBorder(ivZoom);
                clearSelectionBorder(ivCenterZoom);
                clearSelectionBorder(ivRubber);
                clearSelectionBorder(ivSlideUpDown);
                clearSelectionBorder(ivSwing);
                clearSelectionBorder(ivWobble);
                clearSelectionBorder(ivBounce);
                clearSelectionBorder(ivRound);
                break;
            case 6:
                markSelected(ivTranslate);
                clearSelectionBorder(ivTyper);
                clearSelectionBorder(ivTogether);
                clearSelectionBorder(ivFall);
                clearSelectionBorder(ivCrossFade);
                clearSelectionBorder(ivScaleView);
                clearSelectionBorder(ivSequential);
                clearSelectionBorder(ivFaded);
                clearSelectionBorder(ivLine);
                clearSelectionBorder(ivRainbow);
                clearSelectionBorder(ivBlink);
                clearSelectionBorder(ivZoom);
                clearSelectionBorder(ivCenterZoom);
                clearSelectionBorder(ivRubber);
                clearSelectionBorder(ivSlideUpDown);
                clearSelectionBorder(ivSwing);
                clearSelectionBorder(ivWobble);
                clearSelectionBorder(ivBounce);
                clearSelectionBorder(ivRound);
                break;
            case 7:
                markSelected(ivSequential);
                clearSelectionBorder(ivTyper);
                clearSelectionBorder(ivTogether);
                clearSelectionBorder(ivFall);
                clearSelectionBorder(ivCrossFade);
                clearSelectionBorder(ivScaleView);
                clearSelectionBorder(ivTranslate);
                clearSelectionBorder(ivFaded);
                clearSelectionBorder(ivLine);
                clearSelectionBorder(ivRainbow);
                clearSelectionBorder(ivBlink);
                clearSelectionBorder(ivZoom);
                clearSelectionBorder(ivCenterZoom);
                clearSelectionBorder(ivRubber);
                clearSelectionBorder(ivSlideUpDown);
                clearSelectionBorder(ivSwing);
                clearSelectionBorder(ivWobble);
                clearSelectionBorder(ivBounce);
                clearSelectionBorder(ivRound);
                break;
            case 8:
                markSelected(ivFaded);
                clearSelectionBorder(ivTyper);
                clearSelectionBorder(ivTogether);
                clearSelectionBorder(ivFall);
                clearSelectionBorder(ivCrossFade);
                clearSelectionBorder(ivScaleView);
                clearSelectionBorder(ivTranslate);
                clearSelectionBorder(ivSequential);
                clearSelectionBorder(ivLine);
                clearSelectionBorder(ivRainbow);
                clearSelectionBorder(ivBlink);
                clearSelectionBorder(ivZoom);
                clearSelectionBorder(ivCenterZoom);
                clearSelectionBorder(ivRubber);
                clearSelectionBorder(ivSlideUpDown);
                clearSelectionBorder(ivSwing);
                clearSelectionBorder(ivWobble);
                clearSelectionBorder(ivBounce);
                clearSelectionBorder(ivRound);
                break;
            case 9:
                markSelected(ivLine);
                clearSelectionBorder(ivTyper);
                clearSelectionBorder(ivTogether);
                clearSelectionBorder(ivFall);
                clearSelectionBorder(ivCrossFade);
                clearSelectionBorder(ivScaleView);
                clearSelectionBorder(ivTranslate);
                clearSelectionBorder(ivSequential);
                clearSelectionBorder(ivFaded);
                clearSelectionBorder(ivRainbow);
                clearSelectionBorder(ivBlink);
                clearSelectionBorder(ivZoom);
                clearSelectionBorder(ivCenterZoom);
                clearSelectionBorder(ivRubber);
                clearSelectionBorder(ivSlideUpDown);
                clearSelectionBorder(ivSwing);
                clearSelectionBorder(ivWobble);
                clearSelectionBorder(ivBounce);
                clearSelectionBorder(ivRound);
                break;
            case 10:
                markSelected(ivRainbow);
                clearSelectionBorder(ivTyper);
                clearSelectionBorder(ivTogether);
                clearSelectionBorder(ivFall);
                clearSelectionBorder(ivCrossFade);
                clearSelectionBorder(ivScaleView);
                clearSelectionBorder(ivTranslate);
                clearSelectionBorder(ivSequential);
                clearSelectionBorder(ivFaded);
                clearSelectionBorder(ivLine);
                clearSelectionBorder(ivBlink);
                clearSelectionBorder(ivZoom);
                clearSelectionBorder(ivCenterZoom);
                clearSelectionBorder(ivRubber);
                clearSelectionBorder(ivSlideUpDown);
                clearSelectionBorder(ivSwing);
                clearSelectionBorder(ivWobble);
                clearSelectionBorder(ivBounce);
                clearSelectionBorder(ivRound);

                break;
            case 11:

                markSelected(ivBlink);
                clearSelectionBorder(ivTyper);
                clearSelectionBorder(ivTogether);
                clearSelectionBorder(ivFall);
                clearSelectionBorder(ivCrossFade);
                clearSelectionBorder(ivScaleView);
                clearSelectionBorder(ivTranslate);
                clearSelectionBorder(ivSequential);
                clearSelectionBorder(ivFaded);
                clearSelectionBorder(ivLine);
                clearSelectionBorder(ivRainbow);
                clearSelectionBorder(ivZoom);
                clearSelectionBorder(ivCenterZoom);
                clearSelectionBorder(ivRubber);
                clearSelectionBorder(ivSlideUpDown);
                clearSelectionBorder(ivSwing);
                clearSelectionBorder(ivWobble);
                clearSelectionBorder(ivBounce);
                clearSelectionBorder(ivRound);
                break;
            case 12:
                markSelected(ivZoom);
                clearSelectionBorder(ivTyper);
                clearSelectionBorder(ivTogether);
                clearSelectionBorder(ivFall);
                clearSelectionBorder(ivCrossFade);
                clearSelectionBorder(ivScaleView);
                clearSelectionBorder(ivTranslate);
                clearSelectionBorder(ivSequential);
                clearSelectionBorder(ivFaded);
                clearSelectionBorder(ivLine);
                clearSelectionBorder(ivRainbow);
                clearSelectionBorder(ivBlink);
                clearSelectionBorder(ivCenterZoom);
                clearSelectionBorder(ivRubber);
                clearSelectionBorder(ivSlideUpDown);
                clearSelectionBorder(ivSwing);
                clearSelectionBorder(ivWobble);
                clearSelectionBorder(ivBounce);
                clearSelectionBorder(ivRound);
                break;
            case 13:
                markSelected(ivCenterZoom);
                clearSelectionBorder(ivTyper);
                clearSelectionBorder(ivTogether);
                clearSelectionBorder(ivFall);
                clearSelectionBorder(ivCrossFade);
                clearSelectionBorder(ivScaleView);
                clearSelectionBorder(ivTranslate);
                clearSelectionBorder(ivSequential);
                clearSelectionBorder(ivFaded);
                clearSelectionBorder(ivLine);
                clearSelectionBorder(ivRainbow);
                clearSelectionBorder(ivBlink);
                clearSelectionBorder(ivZoom);
                clearSelectionBorder(ivRubber);
                clearSelectionBorder(ivSlideUpDown);
                clearSelectionBorder(ivSwing);
                clearSelectionBorder(ivWobble);
                clearSelectionBorder(ivBounce);
                clearSelectionBorder(ivRound);
                break;

            case 14:
                markSelected(ivRubber);
                clearSelectionBorder(ivTyper);
                clearSelectionBorder(ivTogether);
                clearSelectionBorder(ivFall);
                clearSelectionBorder(ivCrossFade);
                clearSelectionBorder(ivScaleView);
                clearSelectionBorder(ivTranslate);
                clearSelectionBorder(ivSequential);
                clearSelectionBorder(ivFaded);
                clearSelectionBorder(ivLine);
                clearSelectionBorder(ivRainbow);
                clearSelectionBorder(ivBlink);
                clearSelectionBorder(ivZoom);
                clearSelectionBorder(ivCenterZoom);
                clearSelectionBorder(ivSlideUpDown);
                clearSelectionBorder(ivSwing);
                clearSelectionBorder(ivWobble);
                clearSelectionBorder(ivBounce);
                clearSelectionBorder(ivRound);
                break;

            case 15:
                markSelected(ivSlideUpDown);
                clearSelectionBorder(ivTyper);
                clearSelectionBorder(ivTogether);
                clearSelectionBorder(ivFall);
                clearSelectionBorder(ivCrossFade);
                clearSelectionBorder(ivScaleView);
                clearSelectionBorder(ivTranslate);
                clearSelectionBorder(ivSequential);
                clearSelectionBorder(ivFaded);
                clearSelectionBorder(ivLine);
                clearSelectionBorder(ivRainbow);
                clearSelectionBorder(ivBlink);
                clearSelectionBorder(ivZoom);
                clearSelectionBorder(ivCenterZoom);
                clearSelectionBorder(ivRubber);

                clearSelectionBorder(ivSwing);
                clearSelectionBorder(ivWobble);
                clearSelectionBorder(ivBounce);
                clearSelectionBorder(ivRound);
                break;
            case 16:
                markSelected(ivSwing);
                clearSelectionBorder(ivTyper);
                clearSelectionBorder(ivTogether);
                clearSelectionBorder(ivFall);
                clearSelectionBorder(ivCrossFade);
                clearSelectionBorder(ivScaleView);
                clearSelectionBorder(ivTranslate);
                clearSelectionBorder(ivSequential);
                clearSelectionBorder(ivFaded);
                clearSelectionBorder(ivLine);
                clearSelectionBorder(ivRainbow);
                clearSelectionBorder(ivBlink);
                clearSelectionBorder(ivZoom);
                clearSelectionBorder(ivCenterZoom);
                clearSelectionBorder(ivRubber);
                clearSelectionBorder(ivSlideUpDown);

                clearSelectionBorder(ivWobble);
                clearSelectionBorder(ivBounce);
                clearSelectionBorder(ivRound);
                break;
            case 17:
                markSelected(ivWobble);
                clearSelectionBorder(ivTyper);
                clearSelectionBorder(ivTogether);
                clearSelectionBorder(ivFall);
                clearSelectionBorder(ivCrossFade);
                clearSelectionBorder(ivScaleView);
                clearSelectionBorder(ivTranslate);
                clearSelectionBorder(ivSequential);
                clearSelectionBorder(ivFaded);
                clearSelectionBorder(ivLine);
                clearSelectionBorder(ivRainbow);
                clearSelectionBorder(ivBlink);
                clearSelectionBorder(ivZoom);
                clearSelectionBorder(ivCenterZoom);
                clearSelectionBorder(ivRubber);
                clearSelectionBorder(ivSlideUpDown);
                clearSelectionBorder(ivSwing);

                clearSelectionBorder(ivBounce);
                clearSelectionBorder(ivRound);
                break;
            case 18:
                markSelected(ivBounce);
                clearSelectionBorder(ivTyper);
                clearSelectionBorder(ivTogether);
                clearSelectionBorder(ivFall);
                clearSelectionBorder(ivCrossFade);
                clearSelectionBorder(ivScaleView);
                clearSelectionBorder(ivTranslate);
                clearSelectionBorder(ivSequential);
                clearSelectionBorder(ivFaded);
                clearSelectionBorder(ivLine);
                clearSelectionBorder(ivRainbow);
                clearSelectionBorder(ivBlink);
                clearSelectionBorder(ivZoom);
                clearSelectionBorder(ivCenterZoom);
                clearSelectionBorder(ivRubber);
                clearSelectionBorder(ivSlideUpDown);
                clearSelectionBorder(ivSwing);
                clearSelectionBorder(ivWobble);

                clearSelectionBorder(ivRound);
                break;
            case 19:
                markSelected(ivRound);
                clearSelectionBorder(ivTyper);
                clearSelectionBorder(ivTogether);
                clearSelectionBorder(ivFall);
                clearSelectionBorder(ivCrossFade);
                clearSelectionBorder(ivScaleView);
                clearSelectionBorder(ivTranslate);
                clearSelectionBorder(ivSequential);
                clearSelectionBorder(ivFaded);
                clearSelectionBorder(ivLine);
                clearSelectionBorder(ivRainbow);
                clearSelectionBorder(ivBlink);
                clearSelectionBorder(ivZoom);
                clearSelectionBorder(ivCenterZoom);
                clearSelectionBorder(ivRubber);
                clearSelectionBorder(ivSlideUpDown);
                clearSelectionBorder(ivSwing);
                clearSelectionBorder(ivWobble);
                clearSelectionBorder(ivBounce);
                break;
        }
    }

    /**
     * Opens fonts/<name> from assets for position pos; for example, the name a.ttf gives
     * fonts/a.ttf. It sets the typeface on all eight text views, so whichever animation plays next
     * uses it. A new Typeface is created on each call.
     */
    private void applyFont(int pos) {
        Typeface typeface = Typeface.createFromAsset(assets, "fonts" + "/" + fontFiles[pos]);
        tvAnotherAnim.setTypeface(typeface);
        flAnimatedText.setTypeface(typeface);
        typerText.setTypeface(typeface);
        fadeAnimatedText.setTypeface(typeface);
        lineAnimatedText.setTypeface(typeface);
        rainbowAnimatedText.setTypeface(typeface);
        tvBlink.setTypeface(typeface);
        tvSlideUpDown.setTypeface(typeface);
    }

    /**
     * A solid color replaces the background image. ivBg is set to the transparent drawable and
     * both list highlights are cleared, while ivGif keeps its image.
     */
    private void applyBackgroundColor(int color) {
        rlView.setBackgroundColor(color);
        ivBg.setImageResource(R.drawable.ic_transparent);
        bgImageAdapter.setSelectedPosition(-1);
        gifAdapter.setSelectedPosition(-1);
    }


    /**
     * Opens a color dialog with alpha and brightness sliders. Confirming applies the color to
     * every text view through applyTextColor; cancelling only dismisses the dialog.
     */
    public void showTextColorPicker() {
        com.skydoves.colorpickerview.ColorPickerDialog.Builder builder = new com.skydoves.colorpickerview.ColorPickerDialog.Builder(getActivity(), 4);
        builder.setTitle(getString(R.string.select_text_color));
        builder.getColorPickerView().setFlagView(new CustomFlag(getActivity(), R.layout.layout_flag));
        // The cast picks the overload that takes a ColorEnvelopeListener. A two-argument lambda
        // would also fit the DialogInterface.OnClickListener overload, so without the cast the
        // call is ambiguous.
        builder.setPositiveButton(getString(R.string.confirm), (com.skydoves.colorpickerview.listeners.ColorEnvelopeListener) (envelope, fromUser) -> onTextColorPicked(envelope, fromUser));
        builder.setNegativeButton(getString(R.string.cancel), (d, i) -> dismissTextColorDialog(d, i));
        builder.attachAlphaSlideBar(true);
        builder.attachBrightnessSlideBar(true);
        builder.show();
    }

    private void onTextColorPicked(com.skydoves.colorpickerview.ColorEnvelope envelope, boolean fromUser) {
        applyTextColor(envelope.getColor());
    }

    /**
     * Static because it touches nothing in the fragment. Cancelling only closes the dialog and
     * leaves the colors as they were.
     */
    private static void dismissTextColorDialog(DialogInterface d, int i) {
        d.dismiss();
    }

    /**
     * Same dialog as the text picker, but confirming applies the color to rlView through
     * applyBackgroundColor.
     */
    public void showBackgroundColorPicker() {
        com.skydoves.colorpickerview.ColorPickerDialog.Builder builder = new com.skydoves.colorpickerview.ColorPickerDialog.Builder(getActivity(), 4);
        builder.setTitle(getString(R.string.select_background_color));
        builder.getColorPickerView().setFlagView(new CustomFlag(getActivity(), R.layout.layout_flag));
        builder.setPositiveButton(getString(R.string.confirm), (com.skydoves.colorpickerview.listeners.ColorEnvelopeListener) (envelope, fromUser) -> onBackgroundColorPicked(envelope, fromUser));
        builder.setNegativeButton(getString(R.string.cancel), (d, i) -> dismissBackgroundColorDialog(d, i));
        builder.attachAlphaSlideBar(true);
        builder.attachBrightnessSlideBar(true);
        builder.show();
    }

    private void onBackgroundColorPicked(com.skydoves.colorpickerview.ColorEnvelope envelope, boolean fromUser) {
        applyBackgroundColor(envelope.getColor());
    }

    private static void dismissBackgroundColorDialog(DialogInterface d, int i) {
        d.dismiss();
    }


    /**
     * Sets one color on all eight text views. The line view also gets it as its line color, so the
     * drawn line matches the text.
     */
    private void applyTextColor(int color) {
        tvAnotherAnim.setTextColor(color);
        flAnimatedText.setTextColor(color);
        typerText.setTextColor(color);
        fadeAnimatedText.setTextColor(color);
        lineAnimatedText.setTextColor(color);
        lineAnimatedText.setLineColor(color);
        rainbowAnimatedText.setTextColor(color);
        tvBlink.setTextColor(color);
        tvSlideUpDown.setTextColor(color);
    }

    /**
     * Removes the selection frame. Zero padding lets the image cover its whole bounds, and the
     * transparent background leaves nothing visible around it.
     */
    private void clearSelectionBorder(AppCompatImageView animImg) {
        animImg.setPadding(0, 0, 0, 0);
        animImg.setBackground(getResources().getDrawable(R.drawable.ic_transparent));
    }


    /**
     * Frames a tile. Padding of civ_border on every side shrinks the image inward, and the
     * selection drawable set as background shows in that gap. getDimension returns pixels as a
     * float and the cast truncates them, so 4.5 px becomes 4.
     */
    private void markSelected(AppCompatImageView selectedImg) {
        selectedImg.setPadding((int) getResources().getDimension(R.dimen.civ_border), (int) getResources().getDimension(R.dimen.civ_border), (int) getResources().getDimension(R.dimen.civ_border), (int) getResources().getDimension(R.dimen.civ_border));
        selectedImg.setBackground(getResources().getDrawable(R.drawable.drawable_selected_anim));
    }

    /**
     * One handler for every bound click: animation tiles, tabs, play, save and the two color
     * buttons. A tile for a different animation deletes the concat file, leaves render mode, stops
     * the current animation and plays the new one. Tapping the tile that is already selected does
     * nothing, so replays go through ivPlay or replayCurrent.
     */
    @OnClick({R.id.ivPlay, R.id.ivSave, R.id.tvAnimation, R.id.tvFonts, R.id.tvBackground, R.id.tvGif, R.id.ivFall, R.id.ivTyper, R.id.ivTogether, R.id.ivCrossFade, R.id.ivScaleView, R.id.ivTranslate, R.id.ivSequential, R.id.ivFaded, R.id.ivLine, R.id.ivRainbow, R.id.ivBlink, R.id.ivZoom, R.id.ivCenterZoom, R.id.ivRubber, R.id.ivSlideUpDown, R.id.ivSwing, R.id.ivWobble, R.id.ivBounce, R.id.ivRound, R.id.ivTextColor, R.id.ivBgColor})
    public void onViewClicked(View view)  {
            switch (view.getId()) {
                case R.id.ivFall:
                    // Same-type guard: the selected tile ignores taps. replayCurrent sets
                    // animationType to 0 first, so its own click gets past this check.
                    if (animationType == 1) {

                    } else {
                        // Removes the concat file left from an earlier render before switching
                        // animation.
                        deleteOutputFile();
                        isRendering = false;
                        fadeSkip = false;
                        // Stops the timers and animations of the old effect before the new play
                        // method starts its own.
                        stopCurrentAnimation();
                        playFallAnim();
                    }

                    break;
                case R.id.ivTyper:
                    if (animationType == 2) {

                    } else {
                        deleteOutputFile();
                        fadeSkip = false;
                        isRendering = false;
                        stopCurrentAnimation();
                        playTyperAnim();
                    }
                    break;
                case R.id.ivTogether:
                    if (animationType == 3) {

                    } else {
                        deleteOutputFile();
                        fadeSkip = false;
                        isRendering = false;
                        stopCurrentAnimation();
                        playTogetherAnim();
                    }
                    break;
                case R.id.ivCrossFade:
                    if (animationType == 4) {

                    } else {
                        deleteOutputFile();
                        fadeSkip = false;
                        isRendering = false;
                        stopCurrentAnimation();
                        playCrossFadeAnim();
                    }
                    break;
                case R.id.ivScaleView:
                    if (animationType == 5) {

                    } else {
                        deleteOutputFile();
                        fadeSkip = false;
                        isRendering = false;
                        stopCurrentAnimation();
                        playScaleAnim();
                    }
                    break;
                case R.id.ivTranslate:
                    if (animationType == 6) {

                    } else {
                        deleteOutputFile();
                        fadeSkip = false;
                        isRendering = false;
                        stopCurrentAnimation();
                        playTranslateAnim();
                    }
                    break;
                case R.id.ivSequential:
                    if (animationType == 7) {

                    } else {
                        deleteOutputFile();
                        fadeSkip = false;
                        isRendering = false;
                        stopCurrentAnimation();
                        playSequentialAnim();
                    }

                    break;
                case R.id.ivFaded:
                    if (animationType == 8) {

                    } else {
                        deleteOutputFile();
                        fadeSkip = false;
                        isRendering = false;
                        stopCurrentAnimation();
                        playFadedAnim();
                    }
                    break;
                case R.id.ivLine:
                    if (animationType == 9) {

                    } else {
                        deleteOutputFile();
                        fadeSkip = false;
                        isRendering = false;
                        stopCurrentAnimation();
                        playLineAnim();
                    }

                    break;

                case R.id.ivRainbow:
                    if (animationType == 10) {

                    } else {
                        deleteOutputFile();
                        fadeSkip = false;
                        isRendering = false;
                        stopCurrentAnimation();
                        playRainbowAnim();
                    }

                    break;
                case R.id.ivBlink:
                    if (animationType == 11) {

                    } else {
                        deleteOutputFile();
                        fadeSkip = false;
                        isRendering = false;
                        stopCurrentAnimation();
                        playBlinkAnim();
                    }

                    break;

                case R.id.ivZoom:
                    if (animationType == 12) {

                    } else {
                        deleteOutputFile();
                        fadeSkip = false;
                        isRendering = false;
                        stopCurrentAnimation();
                        playZoomAnim();
                    }
                    break;
                case R.id.ivCenterZoom:
                    if (animationType == 13) {
                    } else {
                        deleteOutputFile();
                        fadeSkip = false;
                        isRendering = false;
                        stopCurrentAnimation();
                        playCenterZoomAnim();
                    }

                    break;
                case R.id.ivRubber:

                    if (animationType == 14) {
                    } else {
                        fadeSkip = false;
                        deleteOutputFile();
                        isRendering = false;
                        stopCurrentAnimation();
                        playRubberAnim();
                    }
                    break;
                case R.id.ivSlideUpDown:
                    if (animationType == 15) {
                    } else {
                        fadeSkip = false;
                        deleteOutputFile();
                        isRendering = false;
                        stopCurrentAnimation();
                        playSlideUpDownAnim();
                    }

                    break;
                case R.id.ivSwing:
                    if (animationType == 16) {
                    } else {
                        deleteOutputFile();
                        fadeSkip = false;
                        isRendering = false;
                        stopCurrentAnimation();
                        playSwingAnim();
                    }
                    break;
                case R.id.ivWobble:
                    if (animationType == 17) {
                    } else {
                        deleteOutputFile();
                        fadeSkip = false;
                        isRendering = false;
                        stopCurrentAnimation();
                        playWobbleAnim();
                    }

                    break;
                case R.id.ivBounce:
                    if (animationType == 18) {
                    } else {
                        deleteOutputFile();
                        fadeSkip = false;
                        isRendering = false;
                        stopCurrentAnimation();
                        playBounceAnim();
                    }

                    break;
                case R.id.ivRound:
                    if (animationType == 19) {
                    } else {
                        deleteOutputFile();
                        fadeSkip = false;
                        isRendering = false;
                        stopCurrentAnimation();
                        playRoundAnim();
                    }

                    break;
                case R.id.tvAnimation:
                    showAnimationTab();
                    break;
                case R.id.tvBackground:
                    showBackgroundTab();
                    break;
                case R.id.tvFonts:
                    showFontTab();
                    break;
                case R.id.tvGif:
                    showGifTab();
                    break;
                // Replays the selected animation with the current title after a 500 ms delay.
                case R.id.ivPlay:
                    replayCurrent();
                    break;
                case R.id.ivBgColor:
                    showBackgroundColorPicker();
                    break;
                case R.id.ivTextColor:
                    showTextColorPicker();
                    break;
                case R.id.ivSave:
                    // Only text with a non-space character can be saved. An empty field, or one
                    // holding only spaces, gets the toast, so the placeholder title the preview
                    // falls back to is never saved.
                    if (!TextUtils.isEmpty(edtTitle.getText().toString().trim())) {
                        // While isSaving is set, further save taps are ignored. startRender and
                        // runFfmpeg's failure path are where it gets cleared.
                        if (!isSaving) {
                            isSaving = true;
                            MediaUtils.hideKeyboard(getActivity());
                            startRender();
                        }
                    }else {
                        Toast.makeText(getActivity(),"Please Enter Text First",Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }


    /**
     * Deletes the file at animMakerFilePath, which ConcatTask passes to FFmpeg as its concat
     * input. A missing file is simply skipped.
     */
    private void deleteOutputFile() {
        File file = new File(animMakerFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    private void showAnimationTab() {
        setTabVisibility(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
    }

    private void showGifTab() {
        setTabVisibility(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
    }

    private void showBackgroundTab() {
        setTabVisibility(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    private void showFontTab() {
        setTabVisibility(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    /**
     * Each bottom tab is a list plus its selection marker. INVISIBLE rather than GONE keeps the
     * hidden tabs' space in the layout, and each of the four show methods passes VISIBLE for
     * exactly one tab.
     */
    private void setTabVisibility(int fontTab, int backgroundTab, int gifTab, int animTab) {
        rvFontType.setVisibility(fontTab);
        ivSelectedFonts.setVisibility(fontTab);
        rvBackgroundImage.setVisibility(backgroundTab);
        ivSelectedBackground.setVisibility(backgroundTab);
        rvBackgroundGif.setVisibility(gifTab);
        ivSelectedGif.setVisibility(gifTab);
        svAnimations.setVisibility(animTab);
        ivSelectedAnimation.setVisibility(animTab);
    }


    /**
     * Animation 1. After a 1 s delay it splits the title on spaces and newlines. WordClickListener
     * and onAnimationFinished then drop one word after another onto flAnimatedText.
     */
    private void playFallAnim() {
        animationType = 1;
        tvAnotherAnim.clearAnimation();
        resetAnimationViews();
        // A CountDownTimer whose interval equals its length works as a one-shot delay; onTick has
        // nothing to do.
        countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // ivPlay is null once the view is unbound, so a timer that outlives the view does
                // nothing.
                if (ivPlay != null) {
                    spinCenter.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    // Splits on each single space or newline. "Hello  big world" yields Hello, an
                    // empty string, big and world, and the empty entry is animated like a word.
                    words = titleText.split("[ \n]");
                    wordIndex = 0;
                    isAnimating = true;
                    flAnimatedText.setVisibility(View.VISIBLE);
                    // The listener is set before the first click, so onAnimationFinished is called
                    // when the first word ends.
                    flAnimatedText.setAnimationListener(TitleFragment.this);
                    flAnimatedText.setOnClickListener(new TitleFragment.WordClickListener());
                    // The first click animates words[0]. Each onAnimationFinished then clicks
                    // again for the next word.
                    flAnimatedText.callOnClick();
                }
            }
        }.start();
    }



    /**
     * Animation 2. After 500 ms it types the full title into typerText, and onTyperFinished ends
     * the effect.
     */
    private void playTyperAnim() {
        animationType = 2;
        resetAnimationViews();
        countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    spinCenter.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    typerText.setText("");
                    typerText.setVisibility(View.VISIBLE);
                    // At 500 ms per character, "Enter Text", which has 10 characters, takes about
                    // 5 s to type.
                    typerText.setCharacterDelay(500);
                    isAnimating = true;


                    typerText.animateText(titleText);
                    typerText.setListener(TitleFragment.this);

                }
            }
        }.start();
    }

    /**
     * Animation 3. It plays the together XML animation on tvAnotherAnim, then zoom_out, then waits
     * 1 s before calling hideAllTexts and showing the play icon.
     */
    private void playTogetherAnim() {
        animationType = 3;
        tvAnotherAnim.clearAnimation();
        resetAnimationViews();
        animRunning = true;
        // Blocks the cross-fade's zoom-in stage while this effect is selected; the next tile click
        // clears it.
        fadeSkip = true;
        // Loaded now but started only by the delay timer below, so its listener is in place before
        // it runs.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.together);
        anim.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
                animRunning = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (ivPlay != null) {
                    Animation animZoomOut = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out);
                    animZoomOut.setAnimationListener(new Animation.AnimationListener() {


                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // Waits 1 s after zoom_out ends before the end handling.
                            countDownTimer = new CountDownTimer(1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    if (ivPlay != null) {
                                        hideAllTexts();
                                        // The play icon comes back only if this effect is still
                                        // the selected one and no render is running. A late
                                        // callback after another tile was picked leaves the icon
                                        // hidden.
                                        if (animationType == 3) {
                                            if (!isRendering) {
                                                ivPlay.setVisibility(View.VISIBLE);
                                            }
                                        }

                                    }
                                }
                            }.start();
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // Skips the second stage if stopCurrentAnimation ran in between.
                    if (animRunning) {
                        tvAnotherAnim.startAnimation(animZoomOut);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Start delay of 500 ms. On the tile-click path, the spinner shown by stopCurrentAnimation
        // stays up during this time.
        countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    spinCenter.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    tvAnotherAnim.setVisibility(View.VISIBLE);
                    tvAnotherAnim.setText(titleText);
                    if (animRunning) {
                        tvAnotherAnim.startAnimation(anim);
                    }

                }
            }
        }.start();
    }

    /**
     * Animation 4. It plays fade_in, then fade_out, then zoom_in on tvAnotherAnim, each stage
     * started from the end callback of the one before, and hideAllTexts runs after zoom_in.
     */
    private void playCrossFadeAnim() {
        animationType = 4;
        resetAnimationViews();
        animRunning = true;
        final Animation animFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        final Animation animFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        animFadeIn.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
                animRunning = true;

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ivPlay != null) {
                    // Chains to the fade-out only if no stop happened in between.
                    if (animRunning) {
                        tvAnotherAnim.startAnimation(animFadeOut);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animFadeOut.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationEnd(Animation animation) {
                if (ivPlay != null) {
                    Animation animZoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
                    animZoomIn.setAnimationListener(new Animation.AnimationListener() {


                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (ivPlay != null) {
                                hideAllTexts();
                                if (animationType == 4) {
                                    if (!isRendering) {
                                        ivPlay.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // Either a stop or the fadeSkip flag from playTogetherAnim prevents this last
                    // stage.
                    if (animRunning && !fadeSkip) {
                        tvAnotherAnim.startAnimation(animZoomIn);
                    }
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // tvAnotherAnim gets the title and becomes visible only when the 500 ms delay ends, so
        // frames captured before then show no text.
        countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    spinCenter.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    tvAnotherAnim.setVisibility(View.VISIBLE);
                    tvAnotherAnim.setText(titleText);
                    if (animRunning) {
                        tvAnotherAnim.startAnimation(animFadeIn);
                    }

                }
            }
        }.start();

    }


    /**
     * Animation 5. It tilts the text around the X axis through keyframes 55, -30, 30, -15 and 0
     * degrees in 1 s, pivoting on the bottom center of its content. The first child animator
     * signals the end after its repeats.
     */
    public void playScaleAnim() {
        animationType = 5;
        resetAnimationViews();
        // Pivot X is the middle of the content between the left and right padding. The inner
        // division is on ints, so a width of 301 with padding 10 and 10 gives 281 / 2 = 140, plus
        // 10 = 150. Sizes come from the last layout pass and are 0 before any.
        float pivotX = ((tvAnotherAnim.getWidth() - tvAnotherAnim.getPaddingLeft() - tvAnotherAnim.getPaddingRight()) / 2) + tvAnotherAnim.getPaddingLeft();
        // Pivot Y is the bottom of the content; for example, a height of 80 with bottom padding 8
        // gives 72.
        float pivotY = tvAnotherAnim.getHeight() - tvAnotherAnim.getPaddingBottom();
        AnimatorSet bouncer = new AnimatorSet();
        // The two pivot animators hold a constant value; only rotationX changes.
        bouncer.playTogether(
                ObjectAnimator.ofFloat(tvAnotherAnim, "pivotX", pivotX, pivotX, pivotX, pivotX, pivotX),
                ObjectAnimator.ofFloat(tvAnotherAnim, "pivotY", pivotY, pivotY, pivotY, pivotY, pivotY),
                ObjectAnimator.ofFloat(tvAnotherAnim, "rotationX", 55f, -30f, 30f, -15f, 0.0f)


        );

        bouncer.setDuration(1000);
        // Child 0 is the constant pivotX animator. With repeat count 3 it runs four times, so its
        // end, which the listener below handles, comes about 4 s after start, while the visible
        // tilt is over after 1 s.
        Animator animator = bouncer.getChildAnimations().get(0);
        if (animator instanceof ValueAnimator) {
            ((ValueAnimator) animator).setRepeatCount(3);
            ((ValueAnimator) animator).setRepeatMode(ValueAnimator.RESTART);
        }

        countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    animRunning = true;
                    spinCenter.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    tvAnotherAnim.setVisibility(View.VISIBLE);
                    tvAnotherAnim.setText(titleText);
                    if (animRunning) {
                        bouncer.start();
                    }
                }
            }
        }.start();

        // The listener is added synchronously, while the set only starts when the 500 ms delay
        // ends, so it is attached before the animator runs.
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (ivPlay != null) {
                    hideAllTexts();
                    if (animationType == 5) {
                        if (!isRendering) {
                            ivPlay.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Animation 6. It shows the title at once, then after 500 ms plays translate_tv on
     * tvAnotherAnim, and the end calls hideAllTexts.
     */
    private void playTranslateAnim() {
        animationType = 6;
        resetAnimationViews();
        // Unlike most effects, the text is visible during the start delay, so render frames taken
        // in those 500 ms show it standing still.
        tvAnotherAnim.setVisibility(View.VISIBLE);
        tvAnotherAnim.setText(titleText);
        animRunning = true;
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.translate_tv);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ivPlay != null) {
                    hideAllTexts();
                    if (animationType == 6) {
                        if (!isRendering) {
                            ivPlay.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    spinCenter.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    if (animRunning) {
                        tvAnotherAnim.startAnimation(anim);
                    }

                }
            }
        }.start();
    }

    /**
     * Animation 7. It works like playTranslateAnim with right_to_left_sequence, but resets the
     * alpha to 1 when the delay ends.
     */
    private void playSequentialAnim() {
        animationType = 7;
        resetAnimationViews();
        tvAnotherAnim.setVisibility(View.VISIBLE);
        tvAnotherAnim.setText(titleText);
        animRunning = true;
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.right_to_left_sequence);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ivPlay != null) {
                    hideAllTexts();
                    if (animationType == 7) {
                        if (!isRendering) {
                            ivPlay.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    // Puts the alpha back to 1 in case startRender had set it to 0. alphaReset is
                    // then set, so the next startRender zeroes it again.
                    tvAnotherAnim.setAlpha(1.0f);
                    spinCenter.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    alphaReset = true;
                    if (animRunning) {
                        tvAnotherAnim.startAnimation(anim);
                    }

                }
            }
        }.start();
    }

    /**
     * Entry point of a render. Without storage permission, it asks for it and clears isSaving so
     * the next tap tries again. Otherwise it hides and stops the preview, and 1 s later it shows
     * the loading overlay, locks the host's pager and the title field, and calls renderVideo.
     */
    private void startRender() {

            if (PermissionHelper.hasPermissions(getActivity(), storagePermissions)) {
                // There is nothing to render without a selected animation, so isSaving is cleared
                // and the button works again.
                if (animationType == 0) {
                    isSaving = false;
                    Toast toast = Toast.makeText(getActivity(), getString(R.string.please_select_anim), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // Storage may have been granted only at this save, after setupViews found no folders.
                createDirectories();

                tvAnotherAnim.setVisibility(View.GONE);
                // Only set after the sequential effect. The text, which playSequentialAnim makes
                // visible at once, stays transparent until that method's 500 ms delay sets the
                // alpha back to 1.
                if (alphaReset) {
                    tvAnotherAnim.setAlpha(0.0f);
                }
                // stopCurrentAnimation shows the spinner; the next line hides it again for the
                // wait before rendering.
                stopCurrentAnimation();
                spinCenter.setVisibility(View.GONE);
                // A local timer, not the field, so a stopCurrentAnimation during this second
                // doesn't cancel it.
                CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        if (ivPlay != null) {
                            rlLoading.setVisibility(View.VISIBLE);
                            ((AddFrameAndTitleActivity) getActivity()).lockViewPager();
                            // The title can't be edited while frames are captured, so
                            // afterTextChanged can't restart the animation mid-render. runFfmpeg's
                            // failure path makes the field editable again.
                            edtTitle.setFocusable(false);
                            edtTitle.setEnabled(false);
                            ivPlay.setVisibility(View.GONE);
                            renderVideo();
                        }
                    }
                }.start();
            } else {
                isSaving = false;
                // isSaving is cleared before asking, so after the user answers, the next tap
                // starts over from the permission check.
                ActivityCompat.requestPermissions(getActivity(), storagePermissions, notificationRequestCode);
            }

    }

    /**
     * Starts the chosen animation in render mode, with the capture loop running beside it.
     */
    private void renderVideo() {
        File file = new File(animMakerFilePath);
        if (file.exists()) {
            file.delete();
        }
        if (animationType == 0) {
            Toast toast = Toast.makeText(getActivity(), getString(R.string.please_select_anim), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // Removes the previous frames and resets the counter, so numbering restarts at 1.
        clearFrames();
        // Set before the play call, so every end callback of this run goes through hideAllTexts'
        // encode path and leaves the play icon hidden.
        isRendering = true;
        // Each case calls the play method directly, not through the tile click, so the same-type
        // guard doesn't apply and stopCurrentAnimation isn't called again. In a few cases the post
        // comes before the play call. This makes no difference, because the first capture can't
        // run on the main thread before the play method returns.
        switch (animationType) {

            case 1:
                playFallAnim();
                // The first captures fall in the play method's start delay. With Fall's 1 s delay
                // and at least 10 ms per capture, up to about 100 frames show no text before the
                // first word.
                handler.postDelayed(saveFrame, 10);
                break;
            case 2:
                playTyperAnim();
                handler.postDelayed(saveFrame, 10);
                break;
            case 3:
                playTogetherAnim();
                handler.postDelayed(saveFrame, 10);
                break;
            case 4:
                playCrossFadeAnim();
                handler.postDelayed(saveFrame, 10);
                break;
            case 5:
                playScaleAnim();
                handler.postDelayed(saveFrame, 10);
                break;
            case 6:
                playTranslateAnim();
                handler.postDelayed(saveFrame, 10);
                break;
            case 7:
                playSequentialAnim();
                handler.postDelayed(saveFrame, 10);
                break;
            case 8:
                playFadedAnim();
                handler.postDelayed(saveFrame, 10);
                break;
            case 9:
                playLineAnim();
                handler.postDelayed(saveFrame, 10);
                break;
            case 10:
                playRainbowAnim();
                handler.postDelayed(saveFrame, 10);
                break;
            case 11:
                playBlinkAnim();
                handler.postDelayed(saveFrame, 10);
                break;
            case 12:
                playZoomAnim();
                handler.postDelayed(saveFrame, 10);
                break;
            case 13:
                playCenterZoomAnim();
                handler.postDelayed(saveFrame, 10);
                break;
            case 14:
                handler.postDelayed(saveFrame, 10);
                playRubberAnim();
                break;
            case 15:
                playSlideUpDownAnim();
                handler.postDelayed(saveFrame, 10);
                break;
            case 16:
                handler.postDelayed(saveFrame, 10);
                playSwingAnim();
                break;
            case 17:
                handler.postDelayed(saveFrame, 10);
                playWobbleAnim();
                break;
            case 18:
                handler.postDelayed(saveFrame, 10);
                playBounceAnim();
                break;
            case 19:
                playRoundAnim();
                handler.postDelayed(saveFrame, 10);
                break;

        }
    }

    /**
     * Animation 8. It splits the title on single spaces only, so a newline stays inside a word.
     * After 500 ms it drives fadeAnimatedText word by word like the fall effect. The view and its
     * listeners are set up before the delay rather than at its end.
     */
    private void playFadedAnim() {
        isAnimating = true;
        animationType = 8;
        // "Enter Text" gives Enter and Text, while "one\ntwo three" gives "one\ntwo" and three.
        words = titleText.split(" ");
        resetAnimationViews();
        wordIndex = 0;
        fadeAnimatedText.setVisibility(View.VISIBLE);
        fadeAnimatedText.setAnimationListener(this);
        fadeAnimatedText.setOnClickListener(new TitleFragment.WordClickListener());
        countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    spinCenter.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    fadeAnimatedText.callOnClick();

                }
            }
        }.start();
    }


    /**
     * Animation 9. It splits the title into lines and animates one line per click on
     * lineAnimatedText, through advanceLineWord instead of WordClickListener.
     */
    private void playLineAnim() {
        animationType = 9;
        // A single-line title gives one entry, so "Enter Text" is animated in one pass; "Line
        // one\nLine two" gives two.
        words = titleText.split("\n");
        resetAnimationViews();
        lineAnimatedText.setOnClickListener(view -> advanceLineWord(view));
        countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    wordIndex = 0;
                    lineAnimatedText.setVisibility(View.VISIBLE);
                    lineAnimatedText.setAnimationListener(TitleFragment.this);

                    spinCenter.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    // Animates words[0]. onAnimationFinished then clicks the visible line view for
                    // each next line.
                    lineAnimatedText.callOnClick();
                }
            }
        }.start();
    }

    /**
     * Click handler for the line effect. It animates the next line, or once all lines are used,
     * ends the effect and leaves the title standing on tvAnotherAnim.
     */
    private void advanceLineWord(View view) {
        if (view instanceof TextAnimatable) {
            // With two lines, the third click finds wordIndex 2 ≥ 2 and ends.
            if (wordIndex >= words.length) {
                wordIndex = 0;
                hideAllTexts();
                if (animationType == 9) {
                    if (!isRendering) {
                        ivPlay.setVisibility(View.VISIBLE);
                    }
                }
                // Hiding the line view also stops the chain, since onAnimationFinished clicks only
                // visible views.
                flAnimatedText.setVisibility(View.GONE);
                fadeAnimatedText.setVisibility(View.GONE);
                lineAnimatedText.setVisibility(View.GONE);
                tvAnotherAnim.clearAnimation();
                tvAnotherAnim.setText(titleText);
                tvAnotherAnim.setVisibility(View.VISIBLE);
            } else {
                isAnimating = true;
                ((TextAnimatable) view).animateText(words[wordIndex++]);
            }
        }
    }

    /**
     * Animation 10. rainbowAnimatedText is shown at once and the title is set after 500 ms. A
     * second timer ends the effect 3 s after start, so the colors run for about 2.5 s.
     */
    private void playRainbowAnim() {
        animationType = 10;
        resetAnimationViews();
        wordIndex = 0;
        rainbowAnimatedText.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    spinCenter.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    rainbowAnimatedText.setText(titleText);
                }
            }
        }.start();
        isAnimating = true;
        // Overwrites countDownTimer, so the field holds this end timer rather than the 500 ms one.
        countDownTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    hideAllTexts();
                    if (animationType == 10) {
                        if (!isRendering) {
                            ivPlay.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Animation 11. After 500 ms it shows the title on tvBlink and plays the blink XML animation,
     * and the end calls hideAllTexts.
     */
    private void playBlinkAnim() {
        animationType = 11;
        resetAnimationViews();
        wordIndex = 0;
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.blink);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ivPlay != null) {
                    hideAllTexts();
                    if (animationType == 11) {
                        if (!isRendering) {
                            ivPlay.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    tvBlink.setVisibility(View.VISIBLE);
                    tvBlink.setText(titleText);
                    spinCenter.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    tvBlink.startAnimation(anim);
                }
            }
        }.start();
    }

    /**
     * Animation 12. It centers tvAnotherAnim at full width with centered text, then after 500 ms
     * plays zoom_scale, and the end calls hideAllTexts.
     */
    private void playZoomAnim() {
        animationType = 12;
        resetAnimationViews();
        wordIndex = 0;
        // These layout params stay on tvAnotherAnim for every later effect until another play
        // method replaces them. Full width with CENTER gravity keeps each line of the text
        // centered.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvAnotherAnim.setLayoutParams(layoutParams);
        tvAnotherAnim.setGravity(Gravity.CENTER);
        Animation animZoom = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_scale);
        animZoom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ivPlay != null) {
                    hideAllTexts();
                    if (animationType == 12) {
                        if (!isRendering) {
                            ivPlay.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    tvAnotherAnim.setVisibility(View.VISIBLE);
                    tvAnotherAnim.setText(titleText);
                    spinCenter.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    tvAnotherAnim.startAnimation(animZoom);
                }
            }
        }.start();
    }

    /**
     * Animation 13, the preselected one. After 500 ms it scales tvAnotherAnim from 0 to 1.5 times
     * around its center over 3 s, and the end calls hideAllTexts.
     */
    private void playCenterZoomAnim() {
        animationType = 13;

        tvAnotherAnim.clearAnimation();
        resetAnimationViews();
        // Pivot values of 0.5 relative to self put the scale center in the middle of the view, so
        // the text grows outward from its center.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.5f, 0, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(3000);
        countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    wordIndex = 0;
                    tvAnotherAnim.setVisibility(View.VISIBLE);
                    tvAnotherAnim.setText(titleText);
                    spinCenter.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    tvAnotherAnim.startAnimation(scaleAnimation);
                }
            }
        }.start();

        // The listener is set long before the 500 ms delay ends, so it is there when the animation
        // starts.
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ivPlay != null) {
                    hideAllTexts();
                    if (animationType == 13) {
                        if (!isRendering) {
                            ivPlay.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Animation 14. It stretches the centered text with scaleX keyframes 1, 2, 0.75, 1.55, 1 and
     * scaleY keyframes 1, 0.75, 1.25, 0.85, 1 over 1 s.
     */
    private void playRubberAnim() {
        animationType = 14;
        resetAnimationViews();
        // Wrap-content, centered params replace whatever playZoomAnim set, so the scale acts on
        // the text's own width.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvAnotherAnim.setLayoutParams(layoutParams);

        // The rotationY and alpha children hold constant values; only the two scale children
        // change the text.
        AnimatorSet bouncer = new AnimatorSet();
        bouncer.playTogether(
                ObjectAnimator.ofFloat(tvAnotherAnim, "rotationY", 0f, 0f),
                ObjectAnimator.ofFloat(tvAnotherAnim, "alpha", 1f, 1f),
                ObjectAnimator.ofFloat(tvAnotherAnim, "scaleX", 1f, 2f, 0.75f, 1.55f, 1f),
                ObjectAnimator.ofFloat(tvAnotherAnim, "scaleY", 1f, .75f, 1.25f, .85f, 1f)
        );
        bouncer.setDuration(1000);
        // Child 0, the constant rotationY animator, repeats once, so its end fires about 2 s after
        // start while the stretch is done after 1 s. The listener below ends the effect on that
        // child.
        Animator animator = bouncer.getChildAnimations().get(0);
        if (animator instanceof ValueAnimator) {
            ((ValueAnimator) animator).setRepeatCount(1);
            ((ValueAnimator) animator).setRepeatMode(ValueAnimator.RESTART);
        }
        countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    wordIndex = 0;
                    if (tvAnotherAnim != null) {
                        tvAnotherAnim.setVisibility(View.VISIBLE);
                    }
                    tvAnotherAnim.setText(titleText);
                    spinCenter.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    if (!animRunning) {
                        bouncer.start();
                    }

                }
            }
        }.start();

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (ivPlay != null) {
                    hideAllTexts();
                    if (animationType == 14) {
                        if (!isRendering) {
                            ivPlay.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {


            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


    }

    /**
     * Animation 15. On tvSlideUpDown it plays slide_down, then slide_up, then hideAllTexts. When
     * the 1 s start delay ends, it clears any leftover animation on that view before starting.
     */
    private void playSlideUpDownAnim() {
        animationType = 15;
        resetAnimationViews();
        animRunning = true;
        Animation slideDown = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down_translate);
        slideDown.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ivPlay != null) {
                    // The slide-up stage is built fresh when slide-down ends, and it is started
                    // only if no stop happened in between.
                    Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_translate);
                    slideUp.setAnimationListener(new Animation.AnimationListener() {


                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (ivPlay != null) {
                                hideAllTexts();
                                if (animationType == 15) {
                                    if (!isRendering) {
                                        ivPlay.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    if (animRunning) {
                        tvSlideUpDown.startAnimation(slideUp);
                    }
                    isAnimating = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    spinCenter.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    wordIndex = 0;
                    tvSlideUpDown.clearAnimation();
                    tvSlideUpDown.setVisibility(View.VISIBLE);
                    tvSlideUpDown.setText(titleText);
                    if (animRunning) {
                        tvSlideUpDown.startAnimation(slideDown);
                    }
                }
            }
        }.start();
    }

    /**
     * Animation 16. It rotates the centered text through 0, 20, -20, 10, -10, 6, -6 and 0 degrees
     * in 1 s, so it swings and settles back upright.
     */
    private void playSwingAnim() {
        animationType = 16;
        resetAnimationViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvAnotherAnim.setLayoutParams(layoutParams);
        AnimatorSet bouncer = new AnimatorSet();
        bouncer.playTogether(
                ObjectAnimator.ofFloat(tvAnotherAnim, "rotationY", 0f, 0f),
                ObjectAnimator.ofFloat(tvAnotherAnim, "alpha", 1f, 1f),
                ObjectAnimator.ofFloat(tvAnotherAnim, "rotation", 0f, 20f, -20f, 10f, -10f, 6f, -6f, 0f)
        );
        bouncer.setDuration(1000);
        // Timing works as in playRubberAnim: the constant child 0 repeats once, so the effect ends
        // about 2 s after start.
        Animator animator = bouncer.getChildAnimations().get(0);
        if (animator instanceof ValueAnimator) {
            ((ValueAnimator) animator).setRepeatCount(1);
            ((ValueAnimator) animator).setRepeatMode(ValueAnimator.RESTART);
        }
        countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    wordIndex = 0;
                    tvAnotherAnim.setVisibility(View.VISIBLE);
                    tvAnotherAnim.setText(titleText);
                    spinCenter.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    bouncer.start();
                }
            }
        }.start();

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (ivPlay != null) {
                    hideAllTexts();
                    if (animationType == 16) {
                        if (!isRendering) {
                            ivPlay.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Despite the name, this hides nothing. It clears isAnimating and, only during a render, stops
     * the capture loop and starts encoding the frames taken so far. Every end path calls it (the
     * typer only while rendering), so in render mode the animation's end is what triggers
     * encoding.
     */
    private void hideAllTexts() {
        isAnimating = false;
        if (isRendering) {
            // Dropping the old task makes the check below always build a new ConcatTask, since an
            // AsyncTask can be executed only once.
            concatTask = null;
            if (ivPlay != null) {
                ivPlay.setVisibility(View.GONE);
            }
            // Capture stops before the task starts, so no frame is written while the arguments are
            // built.
            handler.removeCallbacks(saveFrame);
            if (concatTask == null) {
                concatTask = new ConcatTask();
            }
            // buildArgs runs in the background, then onPostExecute starts FFmpeg on the main
            // thread.
            concatTask.execute();
        }
    }

    /**
     * Animation 17. It shakes the centered text sideways by up to 35% of its width while tilting
     * through -5 to 3 degrees, once in 1 s.
     */
    private void playWobbleAnim() {
        animationType = 17;
        resetAnimationViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvAnotherAnim.setLayoutParams(layoutParams);
        // Read while the new layout params are still pending, so this is the width from the last
        // layout pass, or 0 if the view has never been laid out. onePercent is 1% of that width:
        // at 400 px, onePercent is 4 and the -35 keyframe moves the text 140 px left. With a width
        // of 0 the text doesn't move sideways and only the rotation shows.
        float onePercent = (float) (tvAnotherAnim.getWidth() / 100.0);

        AnimatorSet bouncer = new AnimatorSet();
        bouncer.playTogether(
                ObjectAnimator.ofFloat(tvAnotherAnim, "rotationY", 0f, 0f),
                ObjectAnimator.ofFloat(tvAnotherAnim, "alpha", 1f, 1f),
                ObjectAnimator.ofFloat(tvAnotherAnim, "translationX", 0f * onePercent, -35f * onePercent, 30f * onePercent, -25f * onePercent, 20f * onePercent, -10f * onePercent, 0f * onePercent, 0f)
                , ObjectAnimator.ofFloat(tvAnotherAnim, "rotation", 0f, -5f, 3f, -3f, 2f, -1f, 0f)
        );
        bouncer.setDuration(1000);
        // As in playRubberAnim, the constant child 0 repeats once, so the end comes about 2 s
        // after start.
        Animator animator = bouncer.getChildAnimations().get(0);
        if (animator instanceof ValueAnimator) {
            ((ValueAnimator) animator).setRepeatCount(1);
            ((ValueAnimator) animator).setRepeatMode(ValueAnimator.RESTART);
        }

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (ivPlay != null) {
                    hideAllTexts();
                    if (animationType == 17) {
                        if (!isRendering) {
                            ivPlay.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    wordIndex = 0;
                    tvAnotherAnim.setVisibility(View.VISIBLE);
                    tvAnotherAnim.setText(titleText);
                    spinCenter.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    bouncer.start();
                }
            }
        }.start();
    }

    /**
     * Animation 18. It moves the centered text 100 px down, 100 up, 80 down, 80 up and back, in
     * fixed pixels, over 1.5 s.
     */
    private void playBounceAnim() {
        animationType = 18;
        resetAnimationViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvAnotherAnim.setLayoutParams(layoutParams);
        AnimatorSet bouncer = new AnimatorSet();
        bouncer.playTogether(
                ObjectAnimator.ofFloat(tvAnotherAnim, "rotationY", 0f, 0f),
                ObjectAnimator.ofFloat(tvAnotherAnim, "alpha", 1f, 1f),
                ObjectAnimator.ofFloat(tvAnotherAnim, "translationY", 0f, 100f, -100f, 80f, -80f, 0f, 0f
                )
        );
        bouncer.setDuration(1500);
        // With 1500 ms per run and one repeat of the constant child 0, the end fires about 3 s
        // after start, 1.5 s after the bounce stops.
        Animator animator = bouncer.getChildAnimations().get(0);
        if (animator instanceof ValueAnimator) {
            ((ValueAnimator) animator).setRepeatCount(1);
            ((ValueAnimator) animator).setRepeatMode(ValueAnimator.RESTART);
        }

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (ivPlay != null) {
                    hideAllTexts();
                    if (animationType == 18) {
                        if (!isRendering) {
                            ivPlay.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    wordIndex = 0;
                    tvAnotherAnim.setVisibility(View.VISIBLE);
                    tvAnotherAnim.setText(titleText);
                    spinCenter.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    bouncer.start();
                }
            }
        }.start();
    }

    /**
     * The common stop step before any new play. It cancels the timer held in countDownTimer,
     * clears animRunning so chained stages don't start, drops the word list, shows the spinner and
     * hides every text view.
     */
    private void stopCurrentAnimation() {
        ivPlay.setVisibility(View.GONE);
        words = null;
        alphaReset = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        animRunning = false;

        spinCenter.setVisibility(View.VISIBLE);
        tvAnotherAnim.clearAnimation();
        tvAnotherAnim.setVisibility(View.GONE);
        hideTextViews();
    }

    /**
     * First unhooks the three word-by-word views from onAnimationFinished, so a word finishing
     * after the stop doesn't click the next one. Then it clears running view animations and hides
     * all eight text views.
     */
    private void hideTextViews() {
        flAnimatedText.setAnimationListener(null);
        fadeAnimatedText.setAnimationListener(null);
        lineAnimatedText.setAnimationListener(null);
        tvAnotherAnim.clearAnimation();
        tvBlink.clearAnimation();
        tvSlideUpDown.clearAnimation();
        tvBlink.setVisibility(View.GONE);
        flAnimatedText.setVisibility(View.GONE);
        lineAnimatedText.setVisibility(View.GONE);
        fadeAnimatedText.setVisibility(View.GONE);
        rainbowAnimatedText.setVisibility(View.GONE);
        typerText.setVisibility(View.GONE);
        tvAnotherAnim.setVisibility(View.GONE);
        tvSlideUpDown.setVisibility(View.GONE);
    }

    /**
     * Animation 19. It turns the text halfway round the Y axis while fading to 55%, then completes
     * the turn and returns to full opacity. Each half takes 1 s, and then it waits 1 s before
     * ending.
     */
    private void playRoundAnim() {
        animationType = 19;
        resetAnimationViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvAnotherAnim.setLayoutParams(layoutParams);
        AnimatorSet bouncer = new AnimatorSet();
        // First half: rotationY goes from 0 to 180 and alpha from 1 to 0.55.
        bouncer.playTogether(
                ObjectAnimator.ofFloat(tvAnotherAnim, "rotationY", 0f, 180f),
                ObjectAnimator.ofFloat(tvAnotherAnim, "alpha", 1f, 0.55f)
        );
        Animator animator = bouncer.getChildAnimations().get(0);
        bouncer.setDuration(1000);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Second half, built when the first ends: rotationY goes from 180 to 360 and alpha
                // back to 1, so the text ends where it began.
                AnimatorSet bouncerInner = new AnimatorSet();
                bouncerInner.playTogether(
                        ObjectAnimator.ofFloat(tvAnotherAnim, "rotationY", 180f, 360f),
                        ObjectAnimator.ofFloat(tvAnotherAnim, "alpha", 0.55f, 1f)
                );

                Animator animatorInner = bouncerInner.getChildAnimations().get(0);
                bouncerInner.setDuration(1000);

                if (!animRunning) {
                    bouncerInner.start();
                }

                animatorInner.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAnimating = false;

                        // A final 1 s hold before hideAllTexts; this timer replaces whatever
                        // countDownTimer held.
                        countDownTimer = new CountDownTimer(1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                if (ivPlay != null) {
                                    hideAllTexts();
                                    if (animationType == 19) {
                                        if (!isRendering) {
                                            ivPlay.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }


                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }


        });
        countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    wordIndex = 0;
                    if (tvAnotherAnim != null) {
                        tvAnotherAnim.setVisibility(View.VISIBLE);
                    }
                    tvAnotherAnim.setText(titleText);
                    spinCenter.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    if (!animRunning) {
                        bouncer.start();
                    }
                }
            }
        }.start();

    }


    /**
     * Restarts the selected animation. It stops it now and, after 500 ms, clicks its tile so the
     * normal click path runs. With type 5 selected, animationType becomes 0,
     * ivScaleView.callOnClick reaches onViewClicked, the guard sees 0 ≠ 5, and playScaleAnim sets
     * the type back to 5.
     */
    private void replayCurrent() {
        ivPlay.setVisibility(View.GONE);
        stopCurrentAnimation();
        // A local timer, so stopCurrentAnimation doesn't cancel it. Several quick calls, such as
        // fast typing, each fire their own replay after 500 ms.
        CountDownTimer animDelay = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ivPlay != null) {
                    replayRequested = true;
                    switch (animationType) {

                        case 1:
                            animationType = 0;
                            ivFall.callOnClick();
                            break;
                        case 2:
                            animationType = 0;
                            ivTyper.callOnClick();
                            break;
                        case 3:
                            animationType = 0;
                            ivTogether.callOnClick();
                            break;
                        case 4:
                            animationType = 0;
                            ivCrossFade.callOnClick();
                            break;
                        case 5:
                            animationType = 0;
                            ivScaleView.callOnClick();
                            break;
                        case 6:
                            animationType = 0;
                            ivTranslate.callOnClick();

                            break;
                        case 7:
                            animationType = 0;
                            ivSequential.callOnClick();
                            break;
                        case 8:
                            animationType = 0;
                            ivFaded.callOnClick();
                            break;
                        case 9:
                            animationType = 0;
                            ivLine.callOnClick();
                            break;
                        case 10:
                            animationType = 0;
                            ivRainbow.callOnClick();
                            break;
                        case 11:
                            animationType = 0;
                            ivBlink.callOnClick();
                            break;
                        case 12:
                            animationType = 0;
                            ivZoom.callOnClick();
                            break;
                        case 13:
                            animationType = 0;
                            ivCenterZoom.callOnClick();
                            break;

                        case 14:
                            animationType = 0;
                            ivRubber.callOnClick();

                            break;
                        case 15:
                            animationType = 0;
                            ivSlideUpDown.callOnClick();
                            break;
                        case 16:
                            animationType = 0;
                            ivSwing.callOnClick();

                            break;

                        case 17:
                            animationType = 0;
                            ivWobble.callOnClick();

                            break;

                        case 18:
                            animationType = 0;
                            ivBounce.callOnClick();

                            break;
                        case 19:
                            animationType = 0;
                            ivRound.callOnClick();
                            break;
                    }
                }
            }
        }.start();
    }


    /**
     * After super, unbind sets the bound views to null. Timers, animation callbacks and FFmpeg
     * callbacks that run later test a view for null and return.
     */
    @Override
    public void onDestroyView()  {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Called by a word-by-word text view when its current word is done. Clicking whichever of the
     * four views is visible advances that effect, and hidden views left from earlier effects are
     * not clicked.
     */
    @Override
    public void onAnimationFinished(TextAnimatable textView) {
        // flAnimatedText is null after unbind, which makes the whole call a no-op.
        if (flAnimatedText != null) {
            if (flAnimatedText.getVisibility() == View.VISIBLE) {
                flAnimatedText.callOnClick();
            }
            if (fadeAnimatedText.getVisibility() == View.VISIBLE) {
                fadeAnimatedText.callOnClick();
            }
            if (lineAnimatedText.getVisibility() == View.VISIBLE) {
                lineAnimatedText.callOnClick();
            }
            if (rainbowAnimatedText.getVisibility() == View.VISIBLE) {
                rainbowAnimatedText.callOnClick();
            }
        }
    }

    /**
     * Click handler for the fall and faded effects. Each click animates the next word. Once words
     * is used up, it clears the view, unhooks it and ends the effect 1 s later.
     */
    class WordClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            if (v instanceof TextAnimatable) {
                // For "Enter Text", the third click sees wordIndex 2 ≥ 2 and ends the effect.
                if (wordIndex >= words.length) {

                    ((TextAnimatable) v).animateText("");
                    wordIndex = 0;
                    // With the click listener gone, onAnimationFinished's click on flAnimatedText
                    // does nothing. With fadeAnimatedText's listener gone, that view sends no more
                    // callbacks.
                    flAnimatedText.setOnClickListener(null);
                    fadeAnimatedText.setAnimationListener(null);
                    // A 1 s hold on the cleared view before the title is put back on tvAnotherAnim
                    // and the end handling runs.
                    CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (flAnimatedText != null) {
                                wordIndex = 0;
                                isAnimating = false;
                                flAnimatedText.setVisibility(View.GONE);
                                fadeAnimatedText.setVisibility(View.GONE);
                                lineAnimatedText.setVisibility(View.GONE);
                                tvAnotherAnim.clearAnimation();
                                tvAnotherAnim.setText(titleText);
                                tvAnotherAnim.setVisibility(View.VISIBLE);
                                hideAllTexts();
                                // Only the two effects that use this listener bring back the play
                                // icon.
                                if (animationType == 1 || animationType == 8) {
                                    if (!isRendering) {
                                        ivPlay.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }.start();
                } else {
                    ((TextAnimatable) v).animateText(words[wordIndex++]);
                }
            }
        }
    }

    /**
     * End of the typer effect. During a render it starts the encode; otherwise it shows the play
     * icon if the typer is still the selected effect.
     */
    @Override
    public void onTyperFinished() {
        if (ivPlay != null) {
            isAnimating = false;
            if (isRendering) {
                hideAllTexts();
            }
            if (animationType == 2) {
                if (!isRendering) {
                    ivPlay.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Prepares a render by resetting the frame counter and deleting the concat file and every file
     * in framesDir. It is also called after a successful encode.
     */
    private void clearFrames() {
        elapsedTicks = 0;
        File file = new File(animMakerFilePath);
        if (file.exists()) {
            file.delete();
        }
        if (framesDir.exists()) {
            MediaUtils.deleteFiles(framesDir.listFiles());
        }
    }

    /**
     * Runs the encode. On success the frames and the concat list are deleted and the host activity
     * gets the file. On failure saving is unlocked, the view pager freed and the title editable
     * again, and the frames stay on disk until the next clearFrames. onFinish follows both
     * outcomes and hides the loading overlay.
     */
    private void runFfmpeg(String[] cmd) {
        try {
            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {

                @Override
                public void onSuccess(String s) {
                    Log.e("onSuccess", "onFinish");
                    // Drops the finished task; hideAllTexts makes a new one for the next encode.
                    concatTask = null;
                    // The frames and counter are reset before the host gets the file, and the
                    // output in videosDir is kept.
                    clearFrames();
                    notifyVideoReady();
                }

                @Override
                public void onProgress(String s) {
                    Log.e("onProgress", s);
                }

                @Override
                public void onFailure(String s) {
                    isSaving = false;
                    // The cast needs the host to be AddFrameAndTitleActivity, and the pager is
                    // unlocked only while that activity is alive.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ((AddFrameAndTitleActivity) getActivity()).unlockViewPager();
                    }
                    // rlLoading is null once the view is unbound, so the title field is restored
                    // only while the view exists.
                    if (rlLoading != null) {
                        rlLoading.setVisibility(View.GONE);
                        edtTitle.setEnabled(true);
                        edtTitle.setFocusableInTouchMode(true);
                        Log.e("fail", s);
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {
                    Log.e("onFinish", "onFinish");
                    if (rlLoading != null) {

                        rlLoading.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Builds the FFmpeg argument array in the background and starts the encode from onPostExecute
     * on the main thread. One instance is used per encode.
     */
    private class ConcatTask extends AsyncTask<Void, Void, String[]> {


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String[] doInBackground(Void... voids) {
            return buildArgs(voids);
        }

        @Override
        protected void onPostExecute(String[] cmd) {
            runCommand(cmd);
        }


        /**
         * Builds arguments that read the concat list at animMakerFilePath at 6 frames per second
         * and write a 1920 by 1080 MP4 to a new path. At 6 fps, 24 captured frames give a 4 s clip
         * and 300 frames give 50 s.
         */
        protected String[] buildArgs(Void... voids) {
            // A new name per encode from the current time in milliseconds, so earlier videos are
            // not overwritten.
            outputPath = videosDir + File.separator + "photovideo_" + System.currentTimeMillis() + ".mp4";
            ArrayList<String> cmd = new ArrayList<String>();

            cmd.add("-threads");
            // One thread per available core, for example 8 on an eight-core device.
            cmd.add("" + Runtime.getRuntime().availableProcessors());
            cmd.add("-r");
            // String.valueOf(6f) is "6.0". The same value is given as the input rate before -i and
            // as the output rate after it, so each listed frame lasts 1/6 s.
            float frameRate = 6f;
            cmd.add(String.valueOf(frameRate));
            cmd.add("-f");
            cmd.add("concat");
            // -safe 0 lets the concat demuxer accept any file path in the list, including absolute
            // ones.
            cmd.add("-safe");
            cmd.add("0");
            cmd.add("-i");
            cmd.add(animMakerFilePath);
            // A keyframe at least every 8 frames, which is about every 1.33 s at 6 fps.
            cmd.add("-g");
            cmd.add("8");
            cmd.add("-r");
            cmd.add(String.valueOf(frameRate));
            cmd.add("-preset");
            cmd.add("ultrafast");
            // yuv420p is the pixel format most players can decode.
            cmd.add("-pix_fmt");
            cmd.add("yuv420p");
            cmd.add("-ac");
            cmd.add("2");
            cmd.add("-shortest");
            cmd.add("-vf");
            // Every frame is scaled to 1920 by 1080 whatever rlView's size, so a preview that
            // isn't 16:9 is stretched.
            cmd.add("scale=1920:1080");
            cmd.add(outputPath);
            return cmd.toArray(new String[cmd.size()]);
        }

        protected void runCommand(String[] cmd) {
            runFfmpeg(cmd);
        }
    }

    /**
     * Needs a non-empty outputPath, set when the FFmpeg arguments were built. The host must be
     * AddFrameAndTitleActivity, and it gets both the file path and the title, unless the fragment
     * has already left it.
     */
    private void notifyVideoReady() {
        if (!TextUtils.isEmpty(outputPath)) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((AddFrameAndTitleActivity) getActivity()).returnTitledResult(outputPath, titleText);
            }
        }
    }
    /**
     * Stops the capture loop without starting an encode, unlike hideAllTexts. It is public so
     * callers outside this class can use it.
     */
    public void stopProgressTicker() {
        handler.removeCallbacks(saveFrame);
    }

}
