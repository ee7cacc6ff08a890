/*
 * Shows the screen reached after a book's last chapter: the book's name and finished state, plus a
 * list of other books to read next. initViews reads the book from the fragment arguments, fills
 * the toolbar and status views, then asks the server for thirty books. The response is split into
 * pages of ten kept in bookPages, and pageIndex picks which page refreshBookList draws into
 * bookRoot. The change button moves pageIndex on, wrapping to the start, and redraws; the
 * find-more link opens the home screen and closes this one, and tapping a drawn book opens it
 * through Navigator.
 */
package com.synolor.reader.fragment.bookInfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.synolor.okvolley.OkVolley;
import com.synolor.okvolley.client.HttpParams;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.BookListData;
import com.synolor.reader.data.model.BookDetailMd;
import com.synolor.reader.data.model.HomeDrawerTabDataMd;
import com.synolor.reader.util.AppUtil;

import app.reader.util.DensityUtil;
import app.ui.base.BaseFragment;
import app.device.DialogHelper;
import app.device.Navigator;
import app.net.ApiCallback;
import app.net.ApiUrls;
import app.net.PublicParams;
import app.reader.txt.page.TxtPage;

import java.util.ArrayList;
import java.util.List;

public class BookEndFragment extends BaseFragment {
    public DialogHelper progressDialog;
    /**
     * Pages of up to ten books, filled when a book-list response arrives; refreshBookList draws
     * the page at pageIndex.
     */
    public List<List<HomeDrawerTabDataMd>> bookPages = new ArrayList<>();
    public int pageIndex = 0;

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar_left_iv)
    public ImageView toolbarLeftIv;
    @BindView(R.id.tv_book_status)
    public TextView tvBookStatus;
    @BindView(R.id.iv_book_status)
    public ImageView ivBookStatus;
    @BindView(R.id.group_show_book)
    public Group groupShowBook;
    @BindView(R.id.tv_everybody_is_watching)
    public TextView tvEverybodyIsWatching;
    @BindView(R.id.book_root)
    public LinearLayout bookRoot;
    @BindView(R.id.tv_change_book)
    public RoundTextView tvChangeBook;
    @BindView(R.id.tv_find_more_book)
    public TextView tvFindMoreBook;

    public String novelCode;
    public boolean bookFinished;
    public String chapterId;
    public String chapterName;
    public BookDetailMd bookDetail;
    public int chapterOrder;
    public String bookName;

    /**
     * INVISIBLE rather than GONE keeps the group's space in the layout, so the screen does not
     * shift when the recommendations appear or a request fails.
     */
    private void setGroupVisibility(boolean groupVisibility) {
        groupShowBook.setVisibility(groupVisibility ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_end;
    }

    @Override
    public void initViews(View rootView) {
        // readIntentData must run before initToolbar, because the toolbar text, the status views
        // and the request in loadBookList all use the fields it sets.
        progressDialog = new DialogHelper(getContext());
        readIntentData();
        initToolbar();
    }

    private void initToolbar() {
        toolbarTitle.setText(bookName);
        toolbarLeftIv.setVisibility(View.VISIBLE);
        // The resource string is used as a format pattern with bookName as its only argument.
        tvEverybodyIsWatching.setText(String.format(getStringById(R.string.everybody_is_watching), bookName));
        // Text and icon both follow bookFinished, which stays false when no book detail was
        // passed.
        tvBookStatus.setText(getStringById(bookFinished ? R.string.read_state_finish : R.string.read_state_unfinish));
        ivBookStatus.setImageResource(bookFinished ? R.drawable.ic_read_finsh : R.drawable.ic_read_unfinsh);
        loadBookList();
    }

    private void readIntentData() {
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default (null, false or 0), and loadBookList
        // then sends no request.
        if (bundle != null) {
            chapterId = bundle.getString("chapter_id");
            chapterName = bundle.getString("chapter_name");
            // Bundle.getInt gives 0 when the key is absent.
            chapterOrder = bundle.getInt("chapter_order");

            // The code, name and finished state come only from this serialized object; if it is
            // missing they stay unset.
            bookDetail = (BookDetailMd) bundle.getSerializable("serialize_book_detail");
            if (bookDetail != null) {
                novelCode = bookDetail.getNovelCode();
                bookName = bookDetail.getName();
                bookFinished = bookDetail.isEnd();
            }
        }
    }

    /**
     * Requests the first page of books with the "random" algorithm, three batches of ten. The
     * request is tagged with getPageClass(), so it can be cancelled together with the other
     * requests of this page.
     */
    public void loadBookList() {
        if (bookDetail == null) {
            return;
        }
        HttpParams httpParams = PublicParams.createParams();
        httpParams.put("pageSize", "30");
        httpParams.put("page", 1);
        httpParams.put("algorithm", "random");
        httpParams.put("algorithmArgs", "*");

        OkVolley.Builder.buildWithDataType(BookListData.class)
                .url(ApiUrls.BOOK_LIST_URL)
                .params(httpParams)
                .setTag(getPageClass())
                .callback(new ApiCallback<BookListData>() {
                    @Override
                    public void deliverError(VolleyError error) {
                        super.deliverError(error);
                        // On a network or parse error the recommendation group is hidden; a failed
                        // business code or an empty list below just returns and leaves the group
                        // as it was.
                        setGroupVisibility(false);
                    }

                    @Override
                    public void handleBusinessCode(BookListData response) {
                        super.handleBusinessCode(response);
                        if (response == null || !response.isSuccess()) {
                            return;
                        }
                        List<HomeDrawerTabDataMd> bookList = response.data;
                        if (bookList == null || bookList.isEmpty()) {
                            return;
                        }
                        setGroupVisibility(true);
                        // Split the result into pages of ten books
                        List<HomeDrawerTabDataMd> pageList = new ArrayList<>();
                        // Example with 30 books: at i = 10 and i = 20 the full page is stored and
                        // a new one begun, and at i = 29 the last page is stored, giving three
                        // pages of ten; 25 books give pages of 10, 10 and 5.
                        for (int i = 0; i < bookList.size(); i++) {
                            if (i != 0 && i % 10 == 0) {
                                bookPages.add(pageList);
                                pageList = new ArrayList<>();
                            }
                            HomeDrawerTabDataMd data = bookList.get(i);
                            pageList.add(data);
                            if (i == bookList.size() - 1) {
                                //末尾的制作一页
                                bookPages.add(pageList);
                            }
                        }
                        // Drawing starts again from the first page once the pages are built.
                        pageIndex = 0;
                        refreshBookList();
                    }
                })
                .send();
    }

    private void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showRequestLoading() {
        if (progressDialog != null) {
            progressDialog.showProgressRes(R.string.common_request);
        }
    }

    private void refreshBookList() {
        // Old rows are removed first, so each call shows exactly one page.
        bookRoot.removeAllViews();
        List<HomeDrawerTabDataMd> tempList = new ArrayList<>();
        // An index past the last page leaves tempList empty, so the container stays empty.
        if (bookPages != null && !bookPages.isEmpty() && bookPages.size() > pageIndex) {
            tempList.clear();
            tempList.addAll(bookPages.get(pageIndex));
        }
        if (tempList.isEmpty()) {
            return;
        }
        for (int i = 0; i < tempList.size(); i++) {
            final HomeDrawerTabDataMd book = tempList.get(i);
            if (book == null) {
                return;
            }
            // Inflated without a parent, so the row has no layout params until addView gives it
            // some.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_drawer_list, null);
            SimpleDraweeView image = itemView.findViewById(R.id.image);
            TextView title = itemView.findViewById(R.id.title);
            TextView score = itemView.findViewById(R.id.score);
            TextView description = itemView.findViewById(R.id.description);
            TextView info = itemView.findViewById(R.id.info);

            image.setImageURI(book.getImgVertical());
            title.setText(book.getName());
            score.setText(book.getScoreStr());
            description.setText(book.getDescribed());
            info.setText(book.getBookStatusStr());

            // The value passed depends on whether the book shown on this screen is finished, not
            // on the tapped book.
            itemView.setOnClickListener(view -> Navigator.openBookOrReader(getContext(), book.getNovelCode(), bookFinished ? (short) 9 : (short) 8));
            bookRoot.addView(itemView);

            // The cast holds because addView gave the parentless row LinearLayout's default
            // params; reading them before addView would give null, and the margin set here takes
            // effect on the next layout pass.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(ReaderApp.getInstance(), 15.0F);
        }
    }

    @OnClick({R.id.toolbar_left_iv, R.id.tv_change_book, R.id.tv_find_more_book})
    public void onClick(View v) {
        // Clicks that AppUtil.isFastClick reports as too quick are dropped, on top of the
        // binding's own debouncing.
        if (AppUtil.isFastClick(1000)) {
            return;
        }
        switch (v.getId()) {
            case R.id.toolbar_left_iv://返回
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.tv_change_book://换一批
                // The index is advanced before the redraw, so the new page is the one drawn.
                showNextBookPage();
                refreshBookList();
                break;
            case R.id.tv_find_more_book://发现更多神作
                openHomeTab();
                break;
        }
    }

    private void openHomeTab() {
        Bundle data = new Bundle();
        data.putString("home_top_tab", getHomeTopTab());
        Activity activity = getActivity();
        if (activity != null) {
            Navigator.openHomeWithBundle(activity, data);
            // The home screen is started before this activity finishes, so the user lands on the
            // requested tab instead of returning here.
            activity.finish();
        } else {
            return;
        }
    }

    /**
     * Example with three pages: index 2 becomes 3, equals the size and wraps to 0.
     */
    private void showNextBookPage() {
        pageIndex++;
        if (pageIndex == bookPages.size()) {
            pageIndex = 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies the chapter fields read from the arguments into a new TxtPage.
     */
    private TxtPage buildChapterInfo() {
        TxtPage chapterInfo = new TxtPage();
        chapterInfo.chapterId = chapterId;
        chapterInfo.chapterOrder = chapterOrder;
        chapterInfo.title = chapterName;
        chapterInfo.bookId = novelCode;
        return chapterInfo;
    }

    /**
     * Tab value sent to the home screen under the key home_top_tab.
     */
    private String getHomeTopTab() {
        return "page_tuijian";
    }

}
