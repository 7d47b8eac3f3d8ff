/*
 * One model with three uses, picked by constructor: a camera capture, a MediaStore row, or a
 * gallery folder. Fields the chosen constructor does not set keep their defaults of 0, false or
 * null. Selection state and counts are set later through setters. The whole object, including
 * those defaults, passes through a Parcel with all sixteen fields in a fixed order.
 */
package com.cyvelia.storyboard.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * One picked or listed medium (a photo or a video, with its selection state) or one gallery
 * folder. Identity matters: equals is not overridden, so lists remove the very object.
 */
public class AllImageVideoModel implements Parcelable {

    /**
     * Set only by the MediaStore constructor; it stays 0 for captures and folders.
     */
    int id;
    String videoPath;
    String displayName;
    String dateTaken;
    boolean isVideo;
    boolean isImage;
    File file;
    String folderName;
    int folderId;
    String albumName;
    String folderPath;
    /**
     * Set only through setSelected; no constructor touches it, so every new model starts
     * unselected.
     */
    boolean selected;
    /**
     * Kept apart from selected; nothing here keeps the two in step.
     */
    int selectionCount;
    int position;
    /**
     * Neither count has a getter here; they are only set and carried through the Parcel.
     */
    int globalImageCount;
    int globalVideoCount;

    /**
     * A camera capture. videoPath is the file path of either kind.
     */
    public AllImageVideoModel(boolean isVideo, boolean isImage, File file, String videoPath) {
        // id, displayName, dateTaken and every folder field stay at their defaults for a capture.
        this.isVideo = isVideo;
        this.isImage = isImage;
        this.file = file;
        this.videoPath = videoPath;
    }

    /**
     * A MediaStore row. The flags come image first: MediaLoader passes (true, false) for photos
     * and (false, true) for videos.
     */
    public AllImageVideoModel(int id, String videoPath, String displayName, String dateTaken, boolean isImage, boolean isVideo) {
        this.id = id;
        this.videoPath = videoPath;
        this.displayName = displayName;
        this.dateTaken = dateTaken;
        // This constructor takes isImage before isVideo, while the other two take isVideo first.
        // Swapping the arguments marks a photo as a video.
        this.isImage = isImage;
        this.isVideo = isVideo;
    }

    /**
     * A gallery folder (MediaStore bucket) with its cover file.
     */
    public AllImageVideoModel(String folderName, int folderId, String albumName, boolean isVideo, boolean isImage, File file, String folderPath) {
        // The media-row fields id, videoPath, displayName and dateTaken stay unset for a folder.
        this.folderName = folderName;
        this.folderId = folderId;
        this.albumName = albumName;
        this.isVideo = isVideo;
        this.isImage = isImage;
        this.file = file;
        this.folderPath = folderPath;
    }

    public int getId() {
        return id;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSelectionCount() {
        return selectionCount;
    }

    public void setSelectionCount(int selectionCount) {
        this.selectionCount = selectionCount;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setGlobalImageCount(int globalImageCount) {
        this.globalImageCount = globalImageCount;
    }

    public void setGlobalVideoCount(int globalVideoCount) {
        this.globalVideoCount = globalVideoCount;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getFolderId() {
        return folderId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(videoPath);
        dest.writeString(displayName);
        dest.writeString(dateTaken);
        // Each boolean is written as one byte, 1 or 0.
        dest.writeByte(isVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(isImage ? (byte) 1 : (byte) 0);
        // File is not Parcelable, so only its path is written; null is written when there is no
        // file.
        dest.writeString(file != null ? file.getPath() : null);
        dest.writeString(folderName);
        dest.writeInt(folderId);
        dest.writeString(albumName);
        dest.writeString(folderPath);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
        dest.writeInt(selectionCount);
        dest.writeInt(position);
        dest.writeInt(globalImageCount);
        dest.writeInt(globalVideoCount);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected AllImageVideoModel(Parcel in) {
        id = in.readInt();
        videoPath = in.readString();
        displayName = in.readString();
        dateTaken = in.readString();
        // Any nonzero byte reads back as true.
        isVideo = in.readByte() != 0;
        isImage = in.readByte() != 0;
        String filePath = in.readString();
        // A new File is built from the path. The unparcelled model is therefore a distinct object
        // and never matches the original in identity-based list removal.
        file = filePath != null ? new File(filePath) : null;
        folderName = in.readString();
        folderId = in.readInt();
        albumName = in.readString();
        folderPath = in.readString();
        selected = in.readByte() != 0;
        selectionCount = in.readInt();
        position = in.readInt();
        globalImageCount = in.readInt();
        globalVideoCount = in.readInt();
    }

    public static final Parcelable.Creator<AllImageVideoModel> CREATOR = new Parcelable.Creator<AllImageVideoModel>() {
        @Override
        public AllImageVideoModel createFromParcel(Parcel source) {
            return new AllImageVideoModel(source);
        }

        @Override
        public AllImageVideoModel[] newArray(int size) {
            return new AllImageVideoModel[size];
        }
    };
}
