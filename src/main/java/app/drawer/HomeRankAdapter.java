/*
 * Lays out a picture ranking as pages of four books. Each adapter item is a page whose
 * LinearLayout is refilled on bind with rows for book indexes 4p to 4p + 3. Each row shows the
 * cover, a rank badge, the 1-based rank, the name and a hot value, and a tap calls host.openNovel
 * for that book.
 */
package app.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.model.HomeDrawerTabDataMd;

import java.util.List;

/**
 * 图片排行榜
 */
public class HomeRankAdapter extends RecyclerView.Adapter<HomeRankAdapter.RankViewHolder> {
    public RecommendFragment host;
    public LayoutInflater inflater;

    /**
     * 分类数据
     */
    public List<HomeDrawerTabDataMd> tabs;

    /**
     * 20 dp converted to pixels once and used as the bottom margin between rows within a page.
     */
    public final int itemSpacing;

    /**
     * 一行分列的
     */
    public int columnCount = 1;

    public HomeRankAdapter(RecommendFragment host, List<HomeDrawerTabDataMd> tabs) {
        this.host = host;
        this.inflater = LayoutInflater.from(host.getContext());
        this.tabs = tabs;
        itemSpacing = app.reader.util.DensityUtil.dp2px(ReaderApp.getInstance(), 20f);
    }

    @Override
    public void onBindViewHolder(@NonNull RankViewHolder holder, int position) {
        // 复用的holder先清空旧的书籍视图
        holder.bookContainer.removeAllViews();
        // Page p covers [4p, 4p + 4): for position 2, (2 + 1) << 2 = 12 is the exclusive end and
        // 12 - 4 = 8 is the start, so books 8 to 11 are bound.
        int start = position + 1;
        start = (start << 2);
        int end = start;
        start = start - 4;
        for (int i = start; i < end; i++) {
            if (i >= tabs.size()) {
                break;
            }
            HomeDrawerTabDataMd md = tabs.get(i);

            if (md == null) {
                continue;
            }
            // Inflated without a parent, so addView gives it LinearLayout default params, which is
            // why the cast below holds.
            View ll = inflater.inflate(R.layout.item_drawer_rank_book, null);
            holder.bookContainer.addView(ll);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();
            // Only the page's fourth slot (end - 1) skips the spacing.
            if (i != (end - 1)) {
                params.bottomMargin = itemSpacing;
            }

            SimpleDraweeView ivBookImg = ll.findViewById(R.id.iv_book_img);
            ImageView ivBookPosBadge = ll.findViewById(R.id.iv_book_pos_badge);
            TextView tvBookPos = ll.findViewById(R.id.tv_book_pos);
            TextView tvBookName = ll.findViewById(R.id.tv_book_name);
            TextView tvBookHot = ll.findViewById(R.id.tv_book_hot);
            //图片
            ivBookImg.setImageURI(md.getImgVertical());
            //排名角标
            int badgeRes = R.drawable.rank_badge_other;
            // Badges depend on the absolute index, so indexes 0, 1 and 2 on the first page get the
            // rank_badge_one, second and third drawables, and all other books use
            // rank_badge_other.
            if (i == 0) {
                badgeRes = R.drawable.rank_badge_one;
            } else if (i == 1) {
                badgeRes = R.drawable.rank_badge_second;
            } else if (i == 2) {
                badgeRes = R.drawable.rank_badge_third;
            }
            ivBookPosBadge.setImageResource(badgeRes);
            //排行序号
            tvBookPos.setText(String.format("%s", (i + 1)));
            //小说名字
            tvBookName.setText(md.getName());
            //热度
            tvBookHot.setText(md.getHotValueStr());
            ll.setOnClickListener(v->{
                if (host != null) {
                    host.openNovel(md);
                }
            });
        }
    }

    @NonNull
    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_drawer_rank_book_root, parent, false);
        return new HomeRankAdapter.RankViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Page count is the book count divided by four and rounded down, then rounded up to an
        // even number. 14 books give 3, then 4 pages, with the last page holding indexes 12 and
        // 13. 10 books give 2 pages covering indexes 0 to 7. Fewer than 4 books give 0.
        int count = 0;
        if (tabs != null && !tabs.isEmpty()) {
            count = tabs.size();
        }
        if (count != 0) {
            //每页4本，页数补齐为偶数
            count = (count >> 2);
            if (count % 2 != 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public static class RankViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout bookContainer;

        public RankViewHolder(View itemView) {
            super(itemView);
            bookContainer = itemView.findViewById(R.id.ll_book);
        }
    }
}
