/*
 * Splits one chapter into a doubly linked chain of pages sized to the screen. parseSource opens
 * the file or string named by the params and hands it to parsePages. parsePages lays out the title
 * and then each cleaned source line, cutting it with breakText into screen-width lines and
 * subtracting font sizes and gaps from the page height. When a line no longer fits, wrapLine
 * squeezes it in or stretches the gaps, and buildPage links the finished page after the previous
 * one. Ad pages go in where the ad config allows, and a final walk stamps chapter totals and chain
 * ends on every page.
 */
package app.reader.txt.layout;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.model.AdPosRulesChaYeMd;
import com.synolor.reader.data.model.AdPosRulesMd;
import com.synolor.reader.util.AppUtil;

import app.ad.AdConfigManager;
import app.ad.AdConstants;
import app.device.SearchTextUtils;
import app.reader.txt.TxtChapter;
import app.reader.txt.TxtConstants;
import app.reader.txt.page.PageData;
import app.reader.txt.page.TxtPage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class TxtParser {

    /**
     * One shared parser. bookId below is instance state that each parsePages call sets and
     * buildPage reads, so it belongs to the parse in progress.
     */
    public static TxtParser instance = new TxtParser();

    public String bookId;

    public static TxtParser getInstance() {
        return instance;
    }

    /**
     * A missing file, an empty string or a source type matching neither code throws before any
     * reading starts. FileReader decodes with the platform default charset.
     */
    public TxtPage parseSource(PageBuildParams params, String source) throws Exception {
        Reader reader = null;
        if (params.sourceType == TxtConstants.SOURCE_FILE) {
            File file = new File(source);
            if (file.exists()) {
                reader = new FileReader(file);
            } else {
                throw new RuntimeException("ParseHelper file is not exists");
            }
        }
        if (TxtConstants.SOURCE_STRING == params.sourceType) {
            if (!TextUtils.isEmpty(source)) {
                reader = new StringReader(source);
            } else {
                throw new RuntimeException("ParseHelper string is empty");
            }
        }
        if (reader != null) {
            return parsePages(new BufferedReader(reader), params);
        } else {
            throw new RuntimeException("ParseHelper Unavailable data");
        }
    }

    /**
     * Returns the first page of the chain, or null if nothing was built. On a read or layout
     * exception it returns the chain built so far without the final pass, so pageIndex,
     * totalPosition, first and last stay unset on those pages.
     */
    private TxtPage parsePages(BufferedReader reader, PageBuildParams params) {
        AppUtil.getNetWorkTime();
        List<String> pageLines = new ArrayList<>();
        bookId = params.bookId;
        //页面宽度
        int viewWidth = params.getContentWidth();
        //页面高度
        int viewHeight = params.getContentHeight();
        Paint titlePaint = params.layoutConfig.getTitlePaint();
        Paint bodyPaint = params.layoutConfig.getBodyPaint();
        int titleMarginWidth = params.layoutConfig.getMarginX();
        //行间距
        int lineSpacing = params.layoutConfig.getLineSpacing();
        int titleFontSize = params.layoutConfig.getTitleSize();
        int fontSize = params.layoutConfig.getTextSize();
        int titlePara = params.layoutConfig.getTitleOffset();
        // This is the gap left after every body line inside a paragraph. lineSpacing above is the
        // larger gap, by lineExtra, after a paragraph's last line.
        int lineSpacing1 = params.layoutConfig.getContentHeight();
        // 章节
        TxtChapter chapterId = params.chapter;
        int chapterPos = params.chapterStart;
        PageData pageData = params.pageData;

        //每一页的坐标
        int rHeight = viewHeight;
        // rHeight above is the height left on the page. tmpPageNum is the 1-based page number,
        // while pageOrder above becomes the list index and also counts the front page.
        int tmpPageNum = 1;
        int titleLines = 0;
        boolean isTitle = true;

        // 章节起始位置
        int chapterStartOffset = 1;
        // 章节结束位置
        int chapterEndOffset = 1;
        //创建页面
        int pageOrder = 0;
        // headPage is the chain's first page and is the value returned. tmpPage is the most recent
        // page, which the next page links after.
        TxtPage headPage = null;
        TxtPage tmpPage = null;
        //是否是第一页
        if (chapterPos == 0 && pageData != null) {
            // A front page is built only for the chapter at list position 0 when front-page data
            // is given. It has type 0, index 0 and no lines, and it comes before the first text
            // page.
            tmpPage = new TxtPage();
            tmpPage.type = 0;
            tmpPage.bookId = bookId;
            tmpPage.pageData = pageData;
            tmpPage.index = 0;
            tmpPage.chapterId = chapterId.getChapterId();
            tmpPage.chapterOrder = chapterId.getChapterOrder();
            tmpPage.title = chapterId.getTitle();
            tmpPage.startOffset = 0;
            tmpPage.endOffset = 0;
            tmpPage.previous = null;
            // 缓存page
            headPage = tmpPage;

            // 总计数
            pageOrder = 1;
        }
        boolean wrapped = false;

        // blockNum counts the paragraph gaps on the current page and blockCount the line gaps
        // inside paragraphs. wrapLine divides the space it gains or loses among them.
        int blockNum = 0;
        int blockCount = 0;
        // The loop starts with the title already in str, so the first pass lays it out with the
        // title paint and sizes before any body line is read.
        String str = params.chapter.getTitle();
        try {
            while (true) {
                if (!isTitle) {
                    try {
                        str = reader.readLine();
                        // At end of input, any lines still waiting become the last text page,
                        // which may be shorter than a full page.
                        if (str == null) {
                            // 创建最后一页
                            if (pageLines.size() != 0) {
                                tmpPage = buildPage(1, pageOrder, tmpPageNum, chapterPos,
                                        chapterId.getChapterOrder(), chapterId.getChapterId(),
                                        chapterId.getTitle(), pageLines, titleLines, chapterStartOffset, chapterEndOffset, tmpPage);
                                if (headPage == null) {
                                    headPage = tmpPage;
                                }
                                pageLines.clear();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return headPage;
                    }
                    if (str == null) {
                        // 为每一页设置章节总页数及首尾页
                        TxtPage tt = headPage;
                        // Totals are only known at the end, so a second walk stamps them on every
                        // page. E.g. with a front page and three text pages, pageIndex is 3 and
                        // totalPosition is 3, the last index. They are the last text page's own (the
                        // counters run one ahead when a full page took the chapter's last line).
                        try {
                            TxtPage lastText = tmpPage;
                            // 章尾广告页：广告位开启时排在本章最后一页正文之后，不计页码
                            if (AdConfigManager.getInstance().isAdOpen(AdConstants.AdPositions.POSITION_ZHANGWEI)) {
                                // The tail page carries no lines, and both its offsets are
                                // chapterEndOffset. Because it is built after lastText, it becomes
                                // tmpPage and so becomes the last pointer stamped below.
                                tmpPage = buildPage(2, lastText.index + 1, lastText.pageNum, chapterPos,
                                        chapterId.getChapterOrder(), chapterId.getChapterId(), chapterId.getTitle(),
                                        null, 0, chapterEndOffset, chapterEndOffset, lastText);
                            }
                            while (tt != null) {
                                tt.pageIndex = lastText.pageNum;
                                tt.totalPosition = lastText.index;
                                tt.first = headPage;
                                tt.last = tmpPage;
                                LogUtils.i("node====================" + tt.type);
                                tt = tt.next;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return headPage;
                    }
                }
                try {
                    // Each body line has every whitespace character removed, inner spaces
                    // included, then gets a two-space indent and a newline. Lines left empty are
                    // skipped and count for nothing. The title keeps its spacing.
                    str = SearchTextUtils.convertText(str, ReaderApp.getInstance());
                    if (!isTitle) {
                        str = str.replaceAll("\\s", "");
                        if (str.equals("") || "\n".equals(str)) {
                            continue;
                        }
                        str = "  " + str + "\n";
                        str = SearchTextUtils.formatText(str);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return headPage;
                }
                try {
                    // Each pass places one screen-width line of str; the loop ends when nothing or
                    // only a bare newline is left.
                    while (str.length() > 0 && !"\n".equals(str)) {
                        // 根据标题还是正文切换绘制高度
                        if (isTitle) {
                            // The line's font size is subtracted first; going below zero means
                            // this line does not fit and closes the page.
                            rHeight = rHeight - titleFontSize;
                        } else {
                            rHeight = rHeight - fontSize;
                        }
                        // 绘制已超出预设范围
                        if (rHeight < 0) {
                            TxtPage page = null;
                            // pageOrder counts the front page and earlier ad pages. The ad page
                            // copies the pending lines and takes a page order and page number, so
                            // the text page after it moves up by one.
                            boolean adFlag = shouldInsertAd(pageOrder);
                            if (adFlag) {
                                Log.d("QQQ", "============ ParseHelper 创建广告 ===========");
                                // 广告页排在本页正文之前，正文照常建页，不丢行
                                // Its place is where the text before it ends, so a saved place on
                                // the text page finds that page.
                                tmpPage = buildPage(2, pageOrder, tmpPageNum,
                                        chapterPos, chapterId.getChapterOrder(),
                                        chapterId.getChapterId(),
                                        chapterId.getTitle(),
                                        pageLines, titleLines, chapterStartOffset - 1, chapterStartOffset - 1, tmpPage);
                                if (headPage == null) {
                                    headPage = tmpPage;
                                }
                                pageOrder += 1;
                                tmpPageNum += 1;
                            }
                            Log.d("QQQ", "============ ParseHelper 创建小说 ===========");
                            // 创建小说
                            int linesBefore = pageLines.size();
                            LineResult result = wrapLine(rHeight, str, pageLines, blockCount,
                                    fontSize, lineSpacing1, lineSpacing, blockNum, viewWidth, bodyPaint, reader, wrapped);
                            if (pageLines.size() > linesBefore) {
                                chapterEndOffset += pageLines.get(pageLines.size() - 1).length();
                            }
                            // wrapLine may add one more line to pageLines before they are
                            // copied here. Its offsetY, a new per-line gap, and offsetX, a new
                            // paragraph gap, are stored on the page.
                            page = buildPage(1, pageOrder, tmpPageNum,
                                    chapterPos, chapterId.getChapterOrder(),
                                    chapterId.getChapterId(),
                                    chapterId.getTitle(),
                                    pageLines, titleLines, chapterStartOffset, chapterEndOffset, tmpPage);
                            // With a null result the page keeps the default gaps and str is
                            // unchanged, so the line that did not fit starts the next page. Of
                            // offsetY and offsetX, the one not computed is stored as 0.
                            if (result != null) {
                                page.offsetY = result.offsetY;
                                page.lineSpacing = result.offsetX;
                                str = result.remainingText;
                                wrapped = false;
                            }
                            tmpPage = page;

                            if (headPage == null) {
                                headPage = tmpPage;
                            }

                            // 页码+1
                            pageOrder += 1;
                            tmpPageNum += 1;

                            // 重置位置
                            chapterStartOffset = chapterEndOffset + 1;
                            // 重置Lines
                            pageLines.clear();
                            // 重置rHeight
                            rHeight = viewHeight;
                            // 重置段落、标题计数
                            blockCount = 0;
                            titleLines = 0;
                            blockNum = 0;
                            // Returns to the inner loop with the same str, now measured against a
                            // fresh full-height page.
                            continue;
                        }

                        //正常绘制流程
                        int getSize;
                        if (isTitle) {
                            // breakText counts how many leading characters fit in viewWidth.
                            getSize = titlePaint.breakText(str, true, viewWidth, null);
                        } else {
                            getSize = bodyPaint.breakText(str, true, viewWidth, null);
                        }
                        String subStr = str.substring(0, getSize);
                        //换行的处理
                        if ("\n".equals(subStr)) {
                        } else {

                            // chapterEndOffset grows by each placed line's length, title lines
                            // included. For example, a page starting at offset 1 with lines of 3
                            // and 20 characters ends at 24, and the next page starts at 25.
                            chapterEndOffset += subStr.length();
                            pageLines.add(subStr);

                            // 根据标题进行绘制
                            if (isTitle) {
                                // 标题计数+1 重置绘制高度
                                titleLines += 1;
                                rHeight -= titlePara;
                            } else {
                                // 正文计数+1 重置绘制高度
                                rHeight = rHeight - lineSpacing1;
                                blockCount += 1;
                            }
                        }
                        str = str.substring(getSize);
                        wrapped = false;
                    }

                    // 增加换行符
                    if (!pageLines.isEmpty()) {
                        // The last placed line of a source line always ends in a newline.
                        // Appending it here adds nothing to chapterEndOffset.
                        int itemIndex = pageLines.size() - 1;
                        String itemContent = pageLines.get(itemIndex);
                        if (!TextUtils.isEmpty(itemContent) && !itemContent.endsWith("\n")) {
                            pageLines.remove(itemIndex);
                            itemContent = itemContent + "\n";
                            pageLines.add(itemContent);
                        }

                    }

                    // 折行处理
                    if (!isTitle && pageLines.size() != 0) {
                        // The last line's inner gap becomes a paragraph gap: lineSpacing1 is given
                        // back and lineSpacing is taken, and that gap moves from blockCount to
                        // blockNum. wrapped tells wrapLine that the page's last line closed a
                        // paragraph.
                        rHeight = rHeight - lineSpacing + lineSpacing1;
                        blockCount -= 1;
                        blockNum += 1;
                        wrapped = true;
                    }

                    // 保存章节标题绘制高度
                    if (isTitle) {
                        // In the same way, the last title line's titlePara is swapped for
                        // titleMarginWidth below the title, and body reading starts.
                        rHeight = rHeight - titleMarginWidth + titlePara;
                        isTitle = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return headPage;
                }
            }
        } finally {
            // Runs on every return, including the early ones after exceptions, so the reader is
            // closed once parsing stops.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 插页规则：插页广告位开启时，按其 chayeRule 从第 startIndex 页到第 endIndex 页每隔 policy 页插一页广告
     */
    private boolean shouldInsertAd(int pageCount) {
        // pageCount is pageOrder, so the front page and earlier ad pages count. For example,
        // startIndex 3, endIndex 20 and policy 5 match pages 3, 8, 13 and 18. A policy of 0 or
        // less never matches, and one matching rule is enough.
        if (!AdConfigManager.getInstance().isAdOpen(AdConstants.AdPositions.POSITION_CHAYE)) {
            return false;
        }
        AdPosRulesMd rules = AdConfigManager.getInstance().getRules(AdConstants.AdPositions.POSITION_CHAYE);
        if (rules == null || rules.getChayeRule() == null) {
            return false;
        }
        for (AdPosRulesChaYeMd rule : rules.getChayeRule()) {
            if (rule.getPolicy() > 0 && pageCount >= rule.getStartIndex() && pageCount <= rule.getEndIndex()
                    && (pageCount - rule.getStartIndex()) % rule.getPolicy() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called once rHeight has gone negative for a line that does not fit; remainHeight is the
     * height that was left before that line. If some height was left, one more line is added and
     * the gaps shrink by the overflow. If none was left, no line is added and the gaps stretch
     * over the spare height. Returns null when the page has no gap to adjust.
     */
    private LineResult wrapLine(int rHeight, String str, List<String> pageLines, int blockCount, int fontSize, float lineSpacing1, int lineSpacing, int blockNum, int viewWidth, Paint bodyPaint, BufferedReader reader, boolean wrapped) {
        if (rHeight == 0) {
            return null;
        }
        // 退回最后一行后的剩余高度
        int remainHeight = fontSize + rHeight;
        if (remainHeight > 0) {
            if (blockCount <= 0 && blockNum <= 0) {
                return null;
            }
            try {
                // 空行时继续读取下一段
                while (TextUtils.isEmpty(str) || "\n".equals(str)) {
                    str = reader.readLine();
                    if (str == null) {
                        break;
                    }
                    str = SearchTextUtils.convertText(str, ReaderApp.getInstance()).replaceAll("\\s", "");
                    if (TextUtils.isEmpty(str)) {
                        continue;
                    }
                    str = SearchTextUtils.formatText("  " + str + "\n");
                }
                //最后再判断一次， 如果为空，直接跳出
                if (!TextUtils.isEmpty(str)) {
                    int getSize = bodyPaint.breakText(str, true, viewWidth, null);
                    float overflow = Math.abs(rHeight);
                    String subStrLast = str.substring(0, getSize);
                    if (!"\n".equals(subStrLast)) {
                        LineResult result = new LineResult();
                        pageLines.add(subStrLast);
                        result.remainingText = str.substring(getSize);
                        // 压缩行间距以容纳多出的一行
                        if (blockCount > 0) {
                            // For example, an overflow of 18 px over 6 line gaps of 12 gives
                            // offsetY 9. With no line gaps, the paragraph gaps shrink instead.
                            result.offsetY = lineSpacing1 - overflow / blockCount;
                        } else {
                            result.offsetX = lineSpacing - overflow / blockNum;
                        }
                        return result;
                    }
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            try {
                if (wrapped) {
                    if (blockCount <= 0 && blockNum <= 0) {
                        return null;
                    }
                } else if (blockNum <= 0 && blockCount - 1 <= 0) {
                    return null;
                }
                // 拉伸行间距填满剩余空间，折行和不折行的时候分别计算
                float spare = remainHeight + (wrapped ? lineSpacing : lineSpacing1);
                LineResult result = new LineResult();
                result.remainingText = str;
                if (wrapped) {
                    if (blockCount > 0) {
                        result.offsetY = lineSpacing1 + spare / blockCount;
                    } else {
                        result.offsetX = lineSpacing + spare / blockNum;
                    }
                } else {
                    // When not wrapped, blockCount still includes the gap after the last line, so
                    // n leaves it out. For example, remainHeight -4, lineSpacing1 12 and
                    // blockCount 5 give spare 8 and offsetY 12 + 8/4 = 14.
                    int n = blockCount - 1;
                    if (n > 0) {
                        result.offsetY = lineSpacing1 + spare / n;
                    } else {
                        result.offsetX = lineSpacing + spare / blockNum;
                    }
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * pageOrder becomes the index and pageNum the page number; bookId comes from the field that
     * parsePages sets. Lines are copied because the caller clears and reuses its list, and a null
     * list leaves lines unset. lineCount receives the count of title lines, and the new page is
     * linked after tmpPage in both directions.
     */
    private TxtPage buildPage(int pageType, int pageOrder, int pageNum, int pos, int chapterOrder,
                              String chapterId, String title, List<String> lines, int titleLinesCount, int chapterStartOffset,
                              int chapterEndOffset, TxtPage tmpPage) {
        TxtPage page = new TxtPage();

        page.type = pageType;
        page.bookId = bookId;
        page.chapterId = chapterId;
        page.index = pageOrder;
        page.pageNum = pageNum;
        page.chapterOrder = chapterOrder;
        page.chapterPos = pos;
        page.startOffset = chapterStartOffset;
        page.endOffset = chapterEndOffset;
        page.title = SearchTextUtils.convertText(title, ReaderApp.getInstance());
        if (lines != null) {
            page.lines = new ArrayList<>(lines);
        }
        page.lineCount = titleLinesCount;
        page.previous = tmpPage;
        if (tmpPage != null) {
            tmpPage.next = page;
        }
        return page;
    }


    /**
     * Non-static, so each instance is tied to a parser. offsetY is a new gap between the lines of
     * one paragraph, and offsetX a new gap between paragraphs. remainingText is the part of str
     * still to be laid out.
     */
    public class LineResult {
        public String remainingText;
        public float offsetY;
        public float offsetX;
    }

}
