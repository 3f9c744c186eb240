/*
 * Shows an album's details and hands a chosen episode to the player. onCreate puts two intent
 * extras into the info line and requests the details link; a successful answer is decoded, parsed
 * into VodDataInfo and passed to showAlbum, which fills the title, picture and the episode titles
 * of the first source. Tapping a row calls play with that row's position. play rebuilds the same
 * source's episodes as VideoInfo, puts the playlists into the shared videolist map and starts
 * VideoPlayerActivity with the album's fields as extras. Every extra and map key is produced by
 * decode from the encoded table.
 */
package com.garmerio.video.vod.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.security.AppGuard;
import app.util.AppUtils;

import com.garmerio.video.activity.BaseActivity;
import com.garmerio.video.domain.videolist;
import com.garmerio.video.vod.domain.VideoInfo;
import com.garmerio.video.vod.domain.VideoList;
import com.garmerio.video.vod.domain.VodDataInfo;
import com.garmerio.video.vod.domain.VodUrl;
import com.garmerio.video.vod.player.VideoPlayerActivity;
import com.google.gson.Gson;
import com.yunding.tv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An album's details, fetched from the details link it was opened with: title, picture, type and
 * state, and the episodes of its first source; a chosen episode starts the player.
 */
public class VodDetailsActivity extends BaseActivity {
    // 0-23 copied from UserActivity's album-click listener table (the type, state and details-link
    // extras it puts); 23-119 from VideoPlayerActivity's table (the playlist and episode map keys
    // and the extras it reads; 119-129 its speed extra).
    private static final short[] encoded = {-26287, -26296, -26301, -26285, -26274, -26281, -26302, -21715, -21708,
            -21697, -21720, -21713, -21702, -21713, -21698, -24666, -24659, -24656, -24644, -24668, -24671, -24666,
            -24669, 11812, 11832, 11829, 11821, 11819, 11810, 11837, 11824, 11825, 11835, 4350, 4322, 4335, 4343, 4337,
            4344, 4327, 4330, 4331, 4321, 4327, 4320, 4328, 4321, 0, 13, 3, 20, 12, 49, 8, 2, 6172, 6149, 6158, 6174,
            6163, 6170, 6159, 7477, 7466, 7463, 7462, 7468, 7434, 7463, 1704, 1713, 1722, 1712, 1727, 1715, 1723, 10615,
            10620, 10622, 10610, 10618, 10621, 1444, 1455, 1458, 1470, 1446, 1443, 1444, 1441, 6861, 6868, 6879, 6856,
            6863, 6874, 6863, 6878, 11049, 11069, 11040, 11042, 1587, 1583, 1589, 1586, 1571, 1573, 1545, 1572, 5610,
            5622, 5627, 5603, 5587, 5620, 5630, 5631, 5602,
            1744, 1743, 1730, 1731, 1737, 1781, 1750, 1731, 1731, 1730};

    /**
     * Null until the details arrive; play runs only after showAlbum has set it, because the click
     * listener is attached in showAlbum.
     */
    private VodDataInfo album;

    /**
     * XORs each short in encoded[start, end) with key and narrows it to a char, so the result
     * always has end minus start characters; for example decode(47, 55, 97) builds an 8-character
     * key.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vod_details);
        // The info line joins the first two extras with " · "; a missing extra turns into the text
        // "null" through string concatenation and does not throw.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.details_info)).setText(intent.getStringExtra(decode(0, 7, -26329))
                + " · " + intent.getStringExtra(decode(7, 15, -21669)));
        // The request goes to the details-link extra. Of the two overrides, b only shows the
        // loading-error toast, leaving the list empty and album null, and c parses the body.
        c.b.a.a_2.c(intent.getStringExtra(decode(15, 23, -24632))).d(new c.b.a.d.d_2() {
            @Override
            public void b(c.b.a.j.d_2<String> response) {
                AppUtils.showToast(context, getString(R.string.str_data_loading_error), R.drawable.toast_err);
            }

            @Override
            public void c(c.b.a.j.d_2<String> response) {
                // The text from response.a() goes through AppGuard.decodeResponse before Gson maps
                // it onto VodDataInfo.
                showAlbum(new Gson().fromJson(AppGuard.decodeResponse(response.a()), VodDataInfo.class));
            }
        });
    }

    private void showAlbum(VodDataInfo info) {
        album = info;
        ((TextView) findViewById(R.id.details_title)).setText(info.getTitle());
        imageLoader.displayImage(info.getPic(), (ImageView) findViewById(R.id.details_pic));
        List<String> titles = new ArrayList<>();
        // Only the first source, index 0, is listed, so the details must carry at least one
        // source.
        for (VodUrl url : info.getPlaylist().get(0).getList()) titles.add(url.getTitle());
        ListView list = findViewById(R.id.details_episodes);
        // Titles are added in source order, so a row's position is also its index in that source;
        // tapping the third row passes 2 to play.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(position);
            }
        });
    }

    private void play(int index) {
        // Reads the same source showAlbum listed, which keeps the tapped position aligned with the
        // episode index.
        VideoList source = album.getPlaylist().get(0);
        ArrayList<VideoInfo> episodes = new ArrayList<>();
        for (VodUrl url : source.getList()) {
            VideoInfo episode = new VideoInfo();
            episode.title = url.getTitle();
            episode.url = url.getUrl();
            episodes.add(episode);
        }
        // The playlist and the episode list travel through videolist.video() and not as extras,
        // and they are put before startActivity so the player finds them when it reads its keys.
        videolist.video().put(decode(23, 33, 11892), album.getPlaylist());
        videolist.video().put(decode(33, 47, 4270), episodes);
        startActivity(new Intent(this, VideoPlayerActivity.class)
                .putExtra(decode(47, 55, 97), album.getPic())
                .putExtra(decode(55, 62, 6250), album.getType())
                .putExtra(decode(62, 69, 7491), album.getId())
                .putExtra(decode(69, 76, 1758), album.getTitle())
                .putExtra(decode(76, 82, 10515), source.getShow())
                .putExtra(decode(82, 90, 1482), album.getNextlink())
                .putExtra(decode(90, 98, 6843), album.getState())
                .putExtra(decode(98, 102, 11087), source.getFrom())
                .putExtra(decode(102, 110, 1600), 0)
                .putExtra(decode(110, 119, 5530), index)
                .putExtra(decode(119, 129, 1702), 2)); // the speed index of normal speed
    }
}
