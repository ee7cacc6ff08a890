/*
 * A plain holder for one ad click. It carries the rank, index and full flag, view-relative and raw
 * coordinates for the press and release, and the two event times. The shorter constructors leave
 * unset fields at zero or false, and the coordinate forms leave full false.
 */
package app.ad.item;

/**
 * 点击广告的参数
 *
 */
public class ClickInfo {
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int rank;
    public int index;
    public boolean full;
    public long downTime;
    public long upTime;
    public int rawDX;
    public int rawDY;
    public int rawUX;
    public int rawUY;
    
    public ClickInfo(int rank) {
        this.rank = rank;
    }
    
    public ClickInfo(int rank, int index) {
        this(rank, index, false);
    }
    
    public ClickInfo(int rank, int index, boolean full) {
        this(rank);
        this.index = index;
        this.full = full;
    }

    public ClickInfo(int rank, int downX, int downY, int upX, int upY, long downTime, long upTime,
                     int rawDX, int rawDY, int rawUX, int rawUY) {
        // Delegates with index 0.
        this(rank, 0, downX, downY, upX, upY, downTime, upTime, rawDX, rawDY, rawUX, rawUY);
    }
    
    public ClickInfo(int rank, int index, int downX, int downY, int upX, int upY, long downTime, long upTime, 
                     int rawDX, int rawDY, int rawUX, int rawUY) {
        this.rank = rank;
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
        this.index = index;
        this.downTime = downTime;
        this.upTime = upTime;
        this.rawDX = rawDX;
        this.rawDY = rawDY;
        this.rawUX = rawUX;
        this.rawUY = rawUY;
    }
}
