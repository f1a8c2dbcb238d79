package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption, shown or hidden as told. A
 * long press on the photo opens the viewer's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Argument keys: the arguments survive the fragment being recreated, unlike plain fields.
     */
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private CaptionLoader loader;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, CaptionLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The loader is a plain field, so a recreated fragment starts without one.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ImageView photo = page.findViewById(R.id.photo);
        ((TextView) page.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = page.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        // captionView is set just above, so the stored visibility applies at once.
        showCaption(args.getBoolean(CAPTIONS_VISIBLE), true);
        if (loader == null) {
            // A page that the fragment manager restored has no loader handed in.
            loader = CaptionLoader.getInstance(getActivity());
        }
        String assetPath = args.getString(ASSET_PATH);
        // The view is tagged before loading, so a late callback can tell whether the view still
        // wants this photo.
        photo.setTag(assetPath);
        BitmapDrawable drawable = loader.loadDrawable(assetPath, new ImageLoadCallback(photo, assetPath));
        // A non-null result is shown at once, and clearing the tag makes any later delivery for
        // this path be ignored.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        // The long press then reaches the activity's context-menu handlers.
        getActivity().registerForContextMenu(photo);
        return page;
    }

    /** Shows or hides the caption; the state is kept for when the page is built or restored. */
    public void showCaption(boolean visible, boolean immediate) {
        // Kept in the arguments, so a rebuilt or restored page comes up in the last state.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        // Before the view exists, only the stored flag changes.
        if (captionView != null) {
            captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
