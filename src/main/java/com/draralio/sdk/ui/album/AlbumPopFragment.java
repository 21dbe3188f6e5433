package com.draralio.sdk.ui.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;

/** The album panel of the detail page: the album the video belongs to; close hides it. */
public class AlbumPopFragment extends Fragment {
    public static AlbumPopFragment newInstance(int type, MediaInfo media) {
        AlbumPopFragment f = new AlbumPopFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("media", media);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yl_fragment_album_pop, container, false);
        MediaInfo media = (MediaInfo) requireArguments().getSerializable("media");
        ((TextView) view.findViewById(R.id.tv_album_title)).setText(media == null ? "" : media.getTitle());
        view.findViewById(R.id.img_close).setOnClickListener(v -> hideSelf());
        return view;
    }

    public void hideSelf() {
        getParentFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
    }
}
