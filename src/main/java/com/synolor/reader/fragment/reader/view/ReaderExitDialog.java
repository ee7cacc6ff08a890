/*
 * Shows a reader exit prompt with a grid of recommended books and a button that either reads or
 * adds the book to the shelf. Callers configure it through the chained setters before showing it.
 * onStart builds the grid, sets the read button's label from the shelf state and requests one row
 * of books, and the request's callback fills the adapter. The exit button, a tapped recommendation
 * and adding the book to the shelf each run the exit action and dismiss, while close only
 * dismisses. Dismissal cancels the book request and then notifies the dismiss listener.
 */
package com.synolor.reader.fragment.reader.view;

import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synolor.okvolley.OkVolley;
import com.synolor.okvolley.client.HttpParams;
import com.synolor.reader.R;
import com.synolor.reader.data.BookListData;
import com.synolor.reader.data.model.BookDetailMd;
import com.synolor.reader.data.model.HomeDrawerTabDataMd;

import app.ui.base.SelectableListAdapter;
import app.reader.databinding.ItemDrawerGonggeBinding;
import app.db.BookShelfDao;
import app.net.ApiCallback;
import app.net.ApiUrls;
import app.net.PublicParams;
import app.reader.core.ui.BaseDialogFragment;
import app.widget.DividerDecoration;

public class ReaderExitDialog extends BaseDialogFragment {
    /**
     * Number of grid columns; also used as the page size asked of the server and as the cap on
     * shown items.
     */
    public static final int SPAN_COUNT = 3;
    public static final int DIVIDER_SIZE = 1;

    @BindView(R.id.recycler)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ad_container)
    public ViewGroup mAdContainer;
    @BindView(R.id.read)
    public TextView mRead;
    /**
     * Run by doExit before dismissal; when it is null, exit only dismisses.
     */
    public Runnable exitAction;
    public DismissListener dismissListener;
    public BookDetailMd bookDetail;
    public RecommendAdapter adapter;

    /**
     * The class object is the same for every instance, so the cancel in onDismiss targets every
     * request tagged this way, not only this dialog's.
     */
    private Object getRequestTag() {
        return ReaderExitDialog.class;
    }

    /**
     * Asks for one grid row of books, picked like the book-end screen's recommendations.
     */
    private void prepareContent() {
        HttpParams params = PublicParams.createParams();
        params.put("pageSize", String.valueOf(SPAN_COUNT));
        params.put("page", 1);
        params.put("algorithm", "random");
        params.put("algorithmArgs", "*");
        // The callback writes into the adapter field, which onStart sets before calling this
        // method.
        OkVolley.Builder.buildWithDataType(BookListData.class)
                .url(ApiUrls.BOOK_LIST_URL)
                .params(params)
                .setTag(getRequestTag())
                .callback(new ApiCallback<BookListData>() {
                    @Override
                    public void handleBusinessCode(BookListData response) {
                        super.handleBusinessCode(response);
                        // Failed or empty responses leave the grid unchanged. When the list is
                        // present, five returned books are cut to the first three, and two
                        // returned books are both kept.
                        if (response != null && response.isSuccess() && response.data != null) {
                            // one grid row: the server may answer more than the pageSize asked
                            adapter.replaceItems(response.data.subList(0, Math.min(SPAN_COUNT, response.data.size())));
                        }
                    }
                })
                .send();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reader_exit;
    }

    @Override
    public void bindViews(View v) {
        ButterKnife.bind(this, v);
    }

    public void clearDismissListener() {
        dismissListener = null;
    }

    public ReaderExitDialog setBookDetail(BookDetailMd bookDetail) {
        this.bookDetail = bookDetail;
        return this;
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public ReaderExitDialog setExitAction(Runnable action) {
        this.exitAction = action;
        return this;
    }

    @OnClick(R.id.close)
    public void doClose() {
        // Allowing state loss lets a click that arrives after the host saved its state still close
        // the dialog instead of throwing.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.exit)
    public void doExit() {
        if (exitAction != null) exitAction.run();
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.read)
    public void doRead() {
        // With no book set, the book counts as already shelved, so the button only dismisses.
        boolean onShelf = bookDetail != null ? BookShelfDao.getInstance().isOnShelf(bookDetail.getNovelCode()) : true;
        if (onShelf) {
            dismissAllowingStateLoss();
        } else {
            // Not yet on the shelf: the book is saved, a toast confirms it, the label is
            // refreshed, and then the dialog exits as the exit button would, running the exit
            // action.
            BookShelfDao.getInstance().saveDetail(bookDetail);
            Toast.makeText(getContext(), R.string.btn_add_shelf_suc, Toast.LENGTH_SHORT).show();
            updateReadButton();
            doExit();
        }
    }

    private void updateReadButton() {
        if (bookDetail == null) return;
        // The label reads as "read" when the book is shelved and as "add to shelf" otherwise; with
        // no book, the layout's own text stays.
        boolean onShelf = BookShelfDao.getInstance().isOnShelf(bookDetail.getNovelCode());
        mRead.setText(onShelf ? R.string.book_read : R.string.reader_add_shelf);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancels any book request still in flight under this tag before the listener is told.
        OkVolley.cancel(getRequestTag());
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new adapter is created on every start, so the grid starts empty and prepareContent
        // refills it.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        mRecyclerView.setAdapter(adapter = new RecommendAdapter());
        // onStart can run again on the same view, and this check keeps divider decorations from
        // stacking.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new DividerDecoration.DividerBuilder()
                    .setContext(getContext())
                    .setSpanCount(SPAN_COUNT)
                    .setDividerSize(DIVIDER_SIZE)
                    .setSpacing(getResources().getDimensionPixelSize(R.dimen.shake_book_gap))
                    .setColor(0)
                    .setIncludeEdge(true)
                    .setMode(DividerDecoration.DividerBuilder.MODE_GRID)
                    .build());
        }
        // Refreshed on each start so the label reflects any shelf change made while the dialog was
        // hidden.
        updateReadButton();
        prepareContent();
    }

    /**
     * Called from onDismiss no matter which action closed the dialog; clearDismissListener removes
     * it.
     */
    public interface DismissListener {
        void onDismiss();
    }

    public class RecommendAdapter extends SelectableListAdapter {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecommendViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.item_drawer_gongge,
                    parent,
                    false));
        }

        public class RecommendViewHolder extends BindingViewHolder {

            public RecommendViewHolder(ViewDataBinding binding) {
                super(binding);
            }

            @Override
            public void bind(int position) {
                // Items must be HomeDrawerTabDataMd; any other type fails this cast.
                HomeDrawerTabDataMd data = (HomeDrawerTabDataMd) getItem(position);
                ItemDrawerGonggeBinding binding = (ItemDrawerGonggeBinding) this.getBinding();
                binding.coverImage.setImageURI(data.getImgVertical());
                binding.titleView.setTextColor(getResources().getColor(R.color.item_user_pref));
                // getDimensionPixelSize already returns pixels, so the size is applied in PX units
                // to avoid scaling it a second time.
                binding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.read_exit_rec_text));
                binding.titleView.setText(data.getName());
                binding.scoreView.setVisibility(View.GONE);
                binding.executePendingBindings();
                // Tapping a recommendation leaves the reader the same way the exit button does.
                binding.rootLayout.setOnClickListener((view) -> {
                    doExit();
                    dismissAllowingStateLoss();

                });
                binding.executePendingBindings();
            }
        }
    }
}
