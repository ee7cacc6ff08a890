/*
 * Shows the 我的 tab as four rows. In initViews each row gets this fragment as its click listener,
 * and onClick maps the tapped view's id to one Navigator call that opens the matching screen. The
 * fast-click filter runs before that mapping, so a quick double tap opens the screen only once.
 */
package com.synolor.reader.fragment.user;

import android.view.View;

import com.synolor.reader.R;
import com.synolor.reader.activity.ReadHistoryActivity;
import com.synolor.reader.activity.UserLabelsActivity;
import com.synolor.reader.util.AppUtil;

import app.device.Navigator;
import app.ui.base.BaseFragment;

/**
 * 我的: entries that open login, read history, the labels and the about screen.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {

    public View topInset;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void initViews(View rootView) {
        topInset = rootView.findViewById(R.id.top_inset);
        applyStatusPadding(topInset);

        // One listener serves all four rows, and onClick tells them apart by view id. A new row
        // needs both a line here and a branch there.
        rootView.findViewById(R.id.user_login).setOnClickListener(this);
        rootView.findViewById(R.id.user_read_history).setOnClickListener(this);
        rootView.findViewById(R.id.user_labels).setOnClickListener(this);
        rootView.findViewById(R.id.user_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within a short time open nothing.
        if (AppUtil.isFastClickOfShortTime()) {
            return;
        }
        // An id that matches no branch falls through, and nothing opens.
        int id = v.getId();
        if (id == R.id.user_login) {
            Navigator.openLoginSimple(getActivity());
        } else if (id == R.id.user_read_history) {
            Navigator.startActivity(getActivity(), ReadHistoryActivity.class);
        } else if (id == R.id.user_labels) {
            Navigator.startActivity(getActivity(), UserLabelsActivity.class);
        } else if (id == R.id.user_about) {
            Navigator.openAbout(getActivity());
        }
    }
}
