package com.cyvelia.storyboard.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import java.util.List;

public class PhotoFragment extends Fragment implements OnSizeChangeListener
{

  @BindView(R.id.rvAllPhotos)
  CustomRecyclerView rvAllPhotos;

  private AllVideoAndImageDataAdapter adapter;
  private ArrayList<AllImageVideoModel> models;
  private Toast toast;
  private static PhotoFragment instance;
  @BindView(R.id.llEmptyViewMain)
  LinearLayout llEmptyViewMain;

  GalleryActivity activity;

  public PhotoFragment()
  {
    // The system also calls this when it restores the gallery, and getInstance must then return
    // the restored fragment.
    instance = this;
  }

  /**
   * Returns the gallery's one fragment, so its models and adapter persist across callers. It is
   * forgotten when destroyed, so the next gallery gets a new one.
   */
  public static PhotoFragment getInstance()
  {
    if (instance == null)
    {
      instance = new PhotoFragment();
    }
    return instance;
  }

  /**
   * Call only after loadPhotos has delivered its list. Before that, models is null.
   */
  public void refresh()
  {
    syncSelections();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View root = inflater.inflate(R.layout.fragment_photo, container, false);
    ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    activity = (GalleryActivity) getActivity();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (instance == this)
    {
      instance = null;
    }
  }

  @SuppressLint("StaticFieldLeak")
  public void loadPhotos(int folderId)
  {
    // The progress bar is looked up in the host activity's layout, not in this fragment's.
    LoadMediaTask loadMediaTask = new LoadMediaTask(getActivity().findViewById(R.id.pbProgress), "photos", "data", folderId)
    {
      @Override
      protected void onPostExecute(ArrayList<AllImageVideoModel> result)
      {
        onMediaLoaded(result);
      }

      protected void onMediaLoaded(ArrayList<AllImageVideoModel> models)
      {
        super.onPostExecute(models);

        // If the fragment has left its host, or the host no longer has the progress bar, the
        // loaded list is dropped and nothing is shown.
        if (PhotoFragment.this.getActivity() != null && PhotoFragment.this.getActivity().findViewById(R.id.pbProgress) != null)
        {
          PhotoFragment.this.getActivity().findViewById(R.id.pbProgress).setVisibility(View.GONE);
          PhotoFragment.this.models = models;
          PhotoFragment.this.setupAdapter();
          PhotoFragment.this.syncSelections();
        }
      }
    };

    loadMediaTask.execute(new MediaLoader(getContext()));
  }

  private void setupAdapter()
  {
    adapter = new AllVideoAndImageDataAdapter(models, getContext(), 2,  this);
    rvAllPhotos.setEmptyView(llEmptyViewMain);
    rvAllPhotos.setEmptyMessage(getString(R.string.image_not_found), false);
    rvAllPhotos.setAdapter(adapter);
  }

  /**
   * Photos cannot join a selection that holds videos. The user must first confirm discarding them.
   */
  @Override
  public void onSizeChanged(int position, int mediaId)
  {
    if (!isSelectionLimitReached())
    {
      if (activity.globalVideoCount < 1)
      {
        selectPhoto(position);
      }
      else
      {
        DialogHelper.showDiscardImageDialog(activity, getContext().getString(R.string.discard_video), getContext().getString(R.string.discard_video_msg), view -> discardAndSelect(position, view));
      }
    }
  }

  private void discardAndSelect(int position, View view)
  {
    // Reset before clearing so selectPhoto starts from a selection with no videos.
    activity.globalVideoCount = 0;
    activity.removeAllSelection(llEmptyViewMain);
    selectPhoto(position);
  }

  private boolean isSelectionLimitReached()
  {
    // Allows four photos. At count 3 a tap passes and raises it to 4, and the next tap is refused.
    if (((GalleryActivity) getActivity()).globalImageCount > 3)
    {
      // Cancel the previous toast so quick repeated taps do not queue several.
      if (toast != null)
      {
        toast.cancel();
      }
      toast = Toast.makeText(getContext(), getString(R.string.maximum_selection_error_image), Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      return true;
    }
    return false;
  }

  private void selectPhoto(int position)
  {
    activity.globalVideoCount = 0;

    models.get(position).setSelected(true);
    models.get(position).setSelectionCount(models.get(position).getSelectionCount() + 1);
    // The index the photo was picked at, in the folder list shown then.
    models.get(position).setPosition(position);
    // Pre-increment, so the model stores its 1-based selection order, for example 1 for the first
    // photo.
    models.get(position).setGlobalImageCount(++((GalleryActivity) getActivity()).globalImageCount);
    ((GalleryActivity) getActivity()).addSelection(models.get(position));

    adapter.setMediaList(models);
  }

  /**
   * Sync selection state between activity's shared selection and models list
   */
  private void syncSelections()
  {
    for (AllImageVideoModel model : models)
    {
      // A model with no selections left is shown as unselected.
      if (model.getSelectionCount() == 0) model.setSelected(false);

      if (((GalleryActivity) getActivity()).selectedIds.contains(model.getId()))
      {
        List<AllImageVideoModel> selectedItems = ((GalleryActivity) getActivity()).selectedItems;
        for (AllImageVideoModel selectedItem : selectedItems)
        {
          if (model.getId() == selectedItem.getId())
          {
            // Replaces the iterated model, wherever a reload has put it. set does not change the
            // list's size, so the for-each iterator stays valid. A photo picked twice is listed
            // twice, but it is one model, so the first match does.
            models.set(models.indexOf(model), selectedItem);
            break;
          }
        }
      }
    }
    adapter.setMediaList(models);
  }
}
