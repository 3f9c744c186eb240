/*
 * Holds one page of a video listing: the items plus the page index, page size, total page count
 * and video count, each read and written through plain accessors. toString joins labels decoded
 * from the static table with the field values.
 */
package com.garmerio.video.vod.domain;

import java.io.Serializable;
import java.util.List;

public class VodTypeInfo implements Serializable {
    /**
     * Label characters for toString, read in slices that each have their own key, so editing this
     * array moves every later slice.
     */
    private static short[] encoded = {19733, 19756, 19751, 19735, 19770, 19763, 19750, 19722, 19757, 19749, 19756, 19768, 19763, 19746, 19748, 19750, 19754, 19757, 19751, 19750, 19771, 19838, 20235, 20231, 20305, 20302, 20291, 20290, 20296, 20297, 20306, 20298, 20250, 19683, 19695, 19643, 19616, 19643, 19630, 19619, 19647, 19630, 19624, 19626, 19698, 30545, 30557, 30477, 30492, 30490, 30488, 30478, 30484, 30471, 30488, 30528, 22908, 22896, 22836, 22833, 22820, 22833, 22893};
    private List<VodDataInfo> data;
    private int pageindex;
    private int pagesize;
    private int totalpage;
    private int videonum;

    // XOR-decodes the slice [start, end) of the encoded table with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Each short is XORed with the key and narrowed to a char; start and end must stay
            // inside the table or indexing throws.
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public List<VodDataInfo> getData() {
        return this.data;
    }

    public int getPageindex() {
        return this.pageindex;
    }

    public int getPagesize() {
        return this.pagesize;
    }

    public int getTotalpage() {
        return this.totalpage;
    }

    public int getVideonum() {
        return this.videonum;
    }

    public void setData(List<VodDataInfo> data) {
        this.data = data;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public void setVideonum(int videonum) {
        this.videonum = videonum;
    }

    @Override
    public String toString() {
        // The five slices 0-22, 22-33, 33-45, 45-56 and 56-63 cover all 63 entries with no gap;
        // data prints through List.toString, or as null.
        return decode(0, 22, 19779) + this.pageindex + decode(22, 33, 20263) + this.videonum + decode(33, 45, 19663) + this.totalpage + decode(45, 56, 30589) + this.pagesize + decode(56, 63, 22864) + this.data + "}";
    }
}
