/*
 * Lists the videos of one folder in a recycler list and lets the user pick one video into the
 * hosting GalleryActivity's selection. The videos are loaded in the background by LoadMediaTask.
 * Its result path builds the adapter on rvAllVideos and then runs syncSelection, so loadVideos
 * must run after onCreateView has bound the views. selectVideo and refresh also work on videos and
 * adapter, so they expect a finished load. Selection state lives on the activity in
 * globalImageCount, globalVideoCount, selectedIds and selectedItems, and this fragment reads and
 * writes it there.
 */
package com.cyvelia.storyboard.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.activities.GalleryActivity;
import com.cyvelia.storyboard.adapter.AllVideoAndImageDataAdapter;
import com.cyvelia.storyboard.callback.OnSizeChangeListener;
import com.cyvelia.storyboard.datalayers.model.AllImageVideoModel;
import com.cyvelia.storyboard.tasks.LoadMediaTask;
import com.cyvelia.storyboard.utils.DialogHelper;
import com.cyvelia.storyboard.utils.MediaLoader;
import com.cyvelia.storyboard.utils.view.CustomRecyclerView;

import java.util.ArrayList;

public class VideoFragment extends Fragment implements OnSizeChangeListener {

    /**
     * Shared static reference that the constructor overwrites, so it points at the most recently
     * constructed fragment until onDestroy clears it.
     */
    private static VideoFragment instance;
    @BindView(R.id.rvAllVideos)
    CustomRecyclerView rvAllVideos;
    GalleryActivity galleryActivity;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    private ArrayList<AllImageVideoModel> videos;
    private AllVideoAndImageDataAdapter adapter;
    private Toast toast;

    /**
     * The system also calls this when it restores the gallery, and getInstance must then return
     * the restored fragment.
     */
    public VideoFragment() {
        instance = this;
    }

    /**
     * Created on first call; every later call returns the same object until it is destroyed, so
     * the next gallery gets a new one.
     */
    public static VideoFragment getInstance() {
        if (instance == null) {
            instance = new VideoFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video, container, false);
        ButterKnife.bind(this, view);
        // The cast requires the host to be a GalleryActivity; later methods also cast
        // getActivity() again where they use it.
        galleryActivity = (GalleryActivity) getActivity();
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a fragment that is destroyed late from clearing a newer
        // instance.
        if (instance == this) {
            instance = null;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void loadVideos(int folderId) {
        // pbProgress is looked up in the activity's layout, not the fragment's view, and handed to
        // the task.
        ProgressBar pbProgress = getActivity().findViewById(R.id.pbProgress);
        // The anonymous subclass sends the result through showVideos, which still calls the base
        // onPostExecute before applying the list.
        LoadMediaTask loadVideoTask = new LoadMediaTask(pbProgress, "videos", "data", folderId) {
            @Override
            protected void onPostExecute(ArrayList<AllImageVideoModel> result) {
                showVideos(result);
            }

            protected void showVideos(ArrayList<AllImageVideoModel> mediaList) {
                super.onPostExecute(mediaList);
                // Results are applied only while the fragment is in a host that still has
                // pbProgress; otherwise the loaded list is dropped.
                if (getActivity() != null && getActivity().findViewById(R.id.pbProgress) != null) {
                    getActivity().findViewById(R.id.pbProgress).setVisibility(View.GONE);
                    videos = mediaList;
                    setupAdapter();
                    syncSelection();
                }
            }
        };
        // The loader is built from the fragment's current context and passed as the task's
        // argument.
        loadVideoTask.execute(new MediaLoader(getContext()));
    }

    private void setupAdapter() {
        // The fragment is passed as the adapter's OnSizeChangeListener, which is how onSizeChanged
        // is reached.
        adapter = new AllVideoAndImageDataAdapter(videos, getContext(), 1, this);
        // The empty view and its video_not_found message are configured before setAdapter is
        // called.
        rvAllVideos.setEmptyView(llEmptyViewMain);
        rvAllVideos.setEmptyMessage(getString(R.string.video_not_found), false);
        rvAllVideos.setAdapter(adapter);
    }

    private void syncSelection() {
        // Items whose selection count is zero get their selected flag cleared. Items whose id is
        // in the activity's selectedIds are replaced, where they stand, by the stored selected
        // copy.
        for (AllImageVideoModel video : videos) {
            if (video.getSelectionCount() == 0) {
                video.setSelected(false);
            }
            if (((GalleryActivity) getActivity()).selectedIds.contains(video.getId())) {
                for (AllImageVideoModel selectedItem : ((GalleryActivity) getActivity()).selectedItems) {
                    if (video.getId() == selectedItem.getId()) {
                        // ArrayList.set does not change the list's size, so the for-each loop
                        // keeps going after the swap; indexOf returns the first element equal to
                        // video.
                        videos.set(videos.indexOf(video), selectedItem);
                    }
                }
            }
        }

        // Pushes the updated list back to the adapter after flags and replacements are applied.
        adapter.setMediaList(videos);
    }

    @Override
    public void onSizeChanged(int position, int mediaId) {
        // If a video is already picked, the tap only shows a toast. If no image is picked, the
        // video is selected at once. Otherwise a discard dialog must be confirmed, which zeroes
        // the image count and clears the activity's selections before the pick.
        if (!isSelectionLimitReached()) {
            if (galleryActivity.globalImageCount < 1) {
                selectVideo(position);
            } else {
                DialogHelper.showDiscardImageDialog(galleryActivity, getContext().getString(R.string.discard_image),
                        getContext().getString(R.string.discard_image_msg), view -> {
                            galleryActivity.globalImageCount = 0;
                            galleryActivity.removeAllSelection(llEmptyViewMain);
                            selectVideo(position);
                        });
            }
        }
    }

    private boolean isSelectionLimitReached() {
        // Any positive count blocks a new pick, so at most one video can be selected.
        if (((GalleryActivity) getActivity()).globalVideoCount > 0) {
            // The previous toast is cancelled so that repeated taps replace it instead of queueing
            // behind it.
            if (toast != null){
                toast.cancel();
            }
            toast = Toast.makeText(getContext(), getString(R.string.maximum_selection_error_video), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return true;
        }
        return false;
    }

    private void selectVideo(int position) {
        // Resets the image count on every pick, including the direct path where it is already
        // below 1.
        galleryActivity.globalImageCount = 0;
        videos.get(position).setSelected(true);
        videos.get(position).setSelectionCount(videos.get(position).getSelectionCount() + 1);
        // Records the index the video was picked at, in the folder list shown then.
        videos.get(position).setPosition(position);
        // Pre-increments the activity's counter and stores the new value on the item; for example,
        // 0 becomes 1, and the item records 1 before addSelection runs.
        videos.get(position).setGlobalVideoCount(++((GalleryActivity) getActivity()).globalVideoCount);
        ((GalleryActivity) getActivity()).addSelection(videos.get(position));
        adapter.setMediaList(videos);
    }


    /**
     * Re-applies the activity's current selection to the loaded list and adapter.
     */
    public void refresh() {
        syncSelection();
    }
}
