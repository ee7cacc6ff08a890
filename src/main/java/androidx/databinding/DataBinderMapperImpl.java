/*
 * Maps layouts to their generated bindings in three steps that share a set of tables. A resource
 * layout id is first turned into a local number from 1 to 20 by INTERNAL_LAYOUT_ID_LOOKUP.
 * getDataBinder then checks the root view's tag against the one tag allowed for that number and
 * builds the matching binding. getLayoutId goes the other way, from a tag string back to a
 * resource layout id, and convertBrIdToString turns BR ids into variable names.
 * collectDependencies adds the base-adapters mapper, so its layouts and BR ids are looked up as
 * well. Adding a layout needs an entry in both lookup tables and a case in the switch, or its
 * views bind to nothing.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.synolor.reader.BR;
import com.synolor.reader.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.reader.databinding.ChapterItemBindingImpl;
import app.reader.databinding.DiscoverSortItemBindingImpl;
import app.reader.databinding.ImageTitleItemBindingImpl;
import app.reader.databinding.ItemBookShelfBindingImpl;
import app.reader.databinding.ItemDrawerDividerBindingImpl;
import app.reader.databinding.ItemDrawerGonggeBindingImpl;
import app.reader.databinding.ItemDrawerGridBindingImpl;
import app.reader.databinding.ItemDrawerHeaderBindingImpl;
import app.reader.databinding.ItemDrawerLabelTextBindingImpl;
import app.reader.databinding.ItemDrawerListBindingImpl;
import app.reader.databinding.ItemDrawerRankBindingImpl;
import app.reader.databinding.ItemDrawerTextBindingImpl;
import app.reader.databinding.ItemEmptyBindingImpl;
import app.reader.databinding.ItemReadBgSettingBindingImpl;
import app.reader.databinding.ItemSearchResultBookBindingImpl;
import app.reader.databinding.ItemSearchSuggestBindingImpl;
import app.reader.databinding.ItemTagFlowBindingImpl;
import app.reader.databinding.ReadRecordItemBindingImpl;
import app.reader.databinding.ReaderBookmarkItemBindingImpl;
import app.reader.databinding.SearchFindItemBindingImpl;

/**
 * The app's data-binding mapper, loaded by name from DataBindingUtil. Maps each data-binding layout
 * id to its generated *BindingImpl after checking the root tag "layout/<name>_0" the layout carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The local numbers start at 1 because SparseIntArray.get returns 0 for a missing key. 0
     * therefore means the layout is not handled by this mapper.
     */
    private static final int LAYOUT_ITEMBOOKSHELF = 1;
    private static final int LAYOUT_ITEMBOOKSHELFPLUS = 2;
    private static final int LAYOUT_ITEMCHAPTER = 3;
    private static final int LAYOUT_ITEMDISCOVERSORT = 4;
    private static final int LAYOUT_ITEMDRAWERDIVIDER = 5;
    private static final int LAYOUT_ITEMDRAWERGONGGE = 6;
    private static final int LAYOUT_ITEMDRAWERHEADER = 7;
    private static final int LAYOUT_ITEMDRAWERLABEL = 8;
    private static final int LAYOUT_ITEMDRAWERLABELTEXT = 9;
    private static final int LAYOUT_ITEMDRAWERLIST = 10;
    private static final int LAYOUT_ITEMDRAWERRANK = 11;
    private static final int LAYOUT_ITEMDRAWERTEXT = 12;
    private static final int LAYOUT_ITEMEMPTY = 13;
    private static final int LAYOUT_ITEMREADBGSETTING = 14;
    private static final int LAYOUT_ITEMREADHISTORY = 15;
    private static final int LAYOUT_ITEMREADERBOOKMARK = 16;
    private static final int LAYOUT_ITEMSEARCHFIND = 17;
    private static final int LAYOUT_ITEMSEARCHFLOW = 18;
    private static final int LAYOUT_ITEMSEARCHRESULTBOOK = 19;
    private static final int LAYOUT_ITEMSEARCHSUGGEST = 20;

    /**
     * The capacity of 20 matches the 20 entries put in the static block, so filling it never makes
     * the array grow.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

    static {
        // Each R.layout id maps to exactly one local number. The number picks a case in
        // getDataBinder's switch and must equal that case's label.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_shelf, LAYOUT_ITEMBOOKSHELF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_shelf_plus, LAYOUT_ITEMBOOKSHELFPLUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chapter, LAYOUT_ITEMCHAPTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discover_sort, LAYOUT_ITEMDISCOVERSORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drawer_divider, LAYOUT_ITEMDRAWERDIVIDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drawer_gongge, LAYOUT_ITEMDRAWERGONGGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drawer_header, LAYOUT_ITEMDRAWERHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drawer_label, LAYOUT_ITEMDRAWERLABEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drawer_label_text, LAYOUT_ITEMDRAWERLABELTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drawer_list, LAYOUT_ITEMDRAWERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drawer_rank, LAYOUT_ITEMDRAWERRANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drawer_text, LAYOUT_ITEMDRAWERTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_empty, LAYOUT_ITEMEMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_read_bg_setting, LAYOUT_ITEMREADBGSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_read_history, LAYOUT_ITEMREADHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reader_bookmark, LAYOUT_ITEMREADERBOOKMARK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_find, LAYOUT_ITEMSEARCHFIND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_flow, LAYOUT_ITEMSEARCHFLOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_result_book, LAYOUT_ITEMSEARCHRESULTBOOK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_suggest, LAYOUT_ITEMSEARCHSUGGEST);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For a layout id that is not in the table this gives 0, e.g. a layout from a library.
        // getDataBinder then returns null instead of throwing, marking the layout as not handled
        // here.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The tag is the only check that the view really came from the expected layout file. A
        // view with no tag at all fails hard with a RuntimeException before any case is tried.
        final Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            // Each case accepts only its own "_0" tag. For example, a view tagged
            // "layout/item_empty_0" passed with R.layout.item_chapter reaches
            // invalidTag("item_chapter", tag) and throws IllegalArgumentException instead of
            // building a wrong binding.
            case LAYOUT_ITEMBOOKSHELF:
                if ("layout/item_book_shelf_0".equals(tag)) {
                    return new ItemBookShelfBindingImpl(component, view);
                }
                throw invalidTag("item_book_shelf", tag);
            // The binding class names do not always follow the layout names. Here
            // item_book_shelf_plus builds ImageTitleItemBindingImpl; likewise item_drawer_label
            // builds ItemDrawerGridBindingImpl, item_read_history builds ReadRecordItemBindingImpl
            // and item_search_flow builds ItemTagFlowBindingImpl. Do not rename cases by pattern.
            case LAYOUT_ITEMBOOKSHELFPLUS:
                if ("layout/item_book_shelf_plus_0".equals(tag)) {
                    return new ImageTitleItemBindingImpl(component, view);
                }
                throw invalidTag("item_book_shelf_plus", tag);
            case LAYOUT_ITEMCHAPTER:
                if ("layout/item_chapter_0".equals(tag)) {
                    return new ChapterItemBindingImpl(component, view);
                }
                throw invalidTag("item_chapter", tag);
            case LAYOUT_ITEMDISCOVERSORT:
                if ("layout/item_discover_sort_0".equals(tag)) {
                    return new DiscoverSortItemBindingImpl(component, view);
                }
                throw invalidTag("item_discover_sort", tag);
            case LAYOUT_ITEMDRAWERDIVIDER:
                if ("layout/item_drawer_divider_0".equals(tag)) {
                    return new ItemDrawerDividerBindingImpl(component, view);
                }
                throw invalidTag("item_drawer_divider", tag);
            case LAYOUT_ITEMDRAWERGONGGE:
                if ("layout/item_drawer_gongge_0".equals(tag)) {
                    return new ItemDrawerGonggeBindingImpl(component, view);
                }
                throw invalidTag("item_drawer_gongge", tag);
            case LAYOUT_ITEMDRAWERHEADER:
                if ("layout/item_drawer_header_0".equals(tag)) {
                    return new ItemDrawerHeaderBindingImpl(component, view);
                }
                throw invalidTag("item_drawer_header", tag);
            case LAYOUT_ITEMDRAWERLABEL:
                if ("layout/item_drawer_label_0".equals(tag)) {
                    return new ItemDrawerGridBindingImpl(component, view);
                }
                throw invalidTag("item_drawer_label", tag);
            case LAYOUT_ITEMDRAWERLABELTEXT:
                if ("layout/item_drawer_label_text_0".equals(tag)) {
                    return new ItemDrawerLabelTextBindingImpl(component, view);
                }
                throw invalidTag("item_drawer_label_text", tag);
            case LAYOUT_ITEMDRAWERLIST:
                if ("layout/item_drawer_list_0".equals(tag)) {
                    return new ItemDrawerListBindingImpl(component, view);
                }
                throw invalidTag("item_drawer_list", tag);
            case LAYOUT_ITEMDRAWERRANK:
                if ("layout/item_drawer_rank_0".equals(tag)) {
                    return new ItemDrawerRankBindingImpl(component, view);
                }
                throw invalidTag("item_drawer_rank", tag);
            case LAYOUT_ITEMDRAWERTEXT:
                if ("layout/item_drawer_text_0".equals(tag)) {
                    return new ItemDrawerTextBindingImpl(component, view);
                }
                throw invalidTag("item_drawer_text", tag);
            case LAYOUT_ITEMEMPTY:
                if ("layout/item_empty_0".equals(tag)) {
                    return new ItemEmptyBindingImpl(component, view);
                }
                throw invalidTag("item_empty", tag);
            case LAYOUT_ITEMREADBGSETTING:
                if ("layout/item_read_bg_setting_0".equals(tag)) {
                    return new ItemReadBgSettingBindingImpl(component, view);
                }
                throw invalidTag("item_read_bg_setting", tag);
            case LAYOUT_ITEMREADHISTORY:
                if ("layout/item_read_history_0".equals(tag)) {
                    return new ReadRecordItemBindingImpl(component, view);
                }
                throw invalidTag("item_read_history", tag);
            case LAYOUT_ITEMREADERBOOKMARK:
                if ("layout/item_reader_bookmark_0".equals(tag)) {
                    return new ReaderBookmarkItemBindingImpl(component, view);
                }
                throw invalidTag("item_reader_bookmark", tag);
            case LAYOUT_ITEMSEARCHFIND:
                if ("layout/item_search_find_0".equals(tag)) {
                    return new SearchFindItemBindingImpl(component, view);
                }
                throw invalidTag("item_search_find", tag);
            case LAYOUT_ITEMSEARCHFLOW:
                if ("layout/item_search_flow_0".equals(tag)) {
                    return new ItemTagFlowBindingImpl(component, view);
                }
                throw invalidTag("item_search_flow", tag);
            case LAYOUT_ITEMSEARCHRESULTBOOK:
                if ("layout/item_search_result_book_0".equals(tag)) {
                    return new ItemSearchResultBookBindingImpl(component, view);
                }
                throw invalidTag("item_search_result_book", tag);
            case LAYOUT_ITEMSEARCHSUGGEST:
                if ("layout/item_search_suggest_0".equals(tag)) {
                    return new ItemSearchSuggestBindingImpl(component, view);
                }
                throw invalidTag("item_search_suggest", tag);
            default:
                return null;
        }
    }

    /**
     * It returns the exception rather than throwing it, so each case can end with "throw
     * invalidTag(...)" and the compiler sees that the case cannot fall through. For item_empty
     * with tag "layout/item_chapter_0", the message reads "The tag for item_empty is invalid.
     * Received: layout/item_chapter_0".
     */
    private static IllegalArgumentException invalidTag(String layoutName, Object tag) {
        return new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout of the app has a <merge> root, so there is nothing to bind over several views.
        return null;
    }

    /**
     * This reverses the tag written into a layout. For example, "layout/item_empty_0" gives
     * R.layout.item_empty. A null tag or any tag not in InnerLayoutIdLookup gives 0, the same "not
     * ours" value used by INTERNAL_LAYOUT_ID_LOOKUP.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The explicit null check comes before unboxing the Integer. Returning tmpVal directly
        // would throw a NullPointerException for an unknown tag.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for a BR id that was never put into InnerBrLookup, so
        // unknown ids give null rather than throwing.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list holds exactly one mapper, the one for androidx's base adapters. The capacity of
        // 1 matches that single add.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        /**
         * These tables are built lazily: the class initialiser runs only when convertBrIdToString
         * first touches sKeys. A later put with the same key replaces the earlier name.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(4);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.book, "book");
            sKeys.put(BR.data, "data");
            // category (item_discover_sort) and record (item_read_history) share id 3.
            sKeys.put(BR.record, "record");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Keys are the same "layout/<name>_0" tags that getDataBinder checks, and values are the
         * same R.layout ids keyed in INTERNAL_LAYOUT_ID_LOOKUP. The three tables must list the
         * same 20 layouts to stay in step.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

        static {
            sKeys.put("layout/item_book_shelf_0", R.layout.item_book_shelf);
            sKeys.put("layout/item_book_shelf_plus_0", R.layout.item_book_shelf_plus);
            sKeys.put("layout/item_chapter_0", R.layout.item_chapter);
            sKeys.put("layout/item_discover_sort_0", R.layout.item_discover_sort);
            sKeys.put("layout/item_drawer_divider_0", R.layout.item_drawer_divider);
            sKeys.put("layout/item_drawer_gongge_0", R.layout.item_drawer_gongge);
            sKeys.put("layout/item_drawer_header_0", R.layout.item_drawer_header);
            sKeys.put("layout/item_drawer_label_0", R.layout.item_drawer_label);
            sKeys.put("layout/item_drawer_label_text_0", R.layout.item_drawer_label_text);
            sKeys.put("layout/item_drawer_list_0", R.layout.item_drawer_list);
            sKeys.put("layout/item_drawer_rank_0", R.layout.item_drawer_rank);
            sKeys.put("layout/item_drawer_text_0", R.layout.item_drawer_text);
            sKeys.put("layout/item_empty_0", R.layout.item_empty);
            sKeys.put("layout/item_read_bg_setting_0", R.layout.item_read_bg_setting);
            sKeys.put("layout/item_read_history_0", R.layout.item_read_history);
            sKeys.put("layout/item_reader_bookmark_0", R.layout.item_reader_bookmark);
            sKeys.put("layout/item_search_find_0", R.layout.item_search_find);
            sKeys.put("layout/item_search_flow_0", R.layout.item_search_flow);
            sKeys.put("layout/item_search_result_book_0", R.layout.item_search_result_book);
            sKeys.put("layout/item_search_suggest_0", R.layout.item_search_suggest);
        }
    }
}
