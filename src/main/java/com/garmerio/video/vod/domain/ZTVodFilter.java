/*
 * Carries a list of filter entries that Gson fills from the JSON keys named in SerializedName,
 * each entry holding a field, a name and an array of values. The outer class and the nested
 * FlitterBean each keep their own label table and decode helper. Each toString joins slices of its
 * own table with field values, and the outer one prints the list, which calls each entry's
 * toString in turn.
 */
package com.garmerio.video.vod.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class ZTVodFilter implements Serializable {
    /**
     * Used only by the outer toString; inside FlitterBean its own static field of the same name
     * shadows this one.
     */
    private static short[] encoded = {18029, 18004, 18015, 18045, 18002, 18007, 17999, 18014, 17993, 17984, 18013, 18007, 18002, 17999, 17999, 18014, 17993, 17926};
    @SerializedName("flitter")
    public List<FlitterBean> flitter;

    public static class FlitterBean {
        /**
         * Four slices, 0-20, 20-28, 28-37 and 37-38, each with its own key in toString.
         */
        private static short[] encoded = {17581, 17556, 17567, 17597, 17554, 17559, 17551, 17566, 17545, 17586, 17557, 17565, 17556, 17627, 17568, 17557, 17562, 17558, 17566, 17606, 21294, 21282, 21348, 21355, 21351, 21358, 21350, 21311, 20665, 20661, 20707, 20724, 20729, 20704, 20720, 20710, 20648, 19507};
        @SerializedName("field")
        public String field;
        @SerializedName("name")
        public String name;
        /**
         * Gson reads private fields too, so values is filled like the public ones; getValues hands
         * back this same array.
         */
        @SerializedName("values")
        private String[] values;

        // XOR-decodes the slice [start, end) of the encoded table with the given key.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }

        public String getField() {
            return this.field;
        }

        public String getName() {
            return this.name;
        }

        public String[] getValues() {
            return this.values;
        }

        public void setField(String field) {
            this.field = field;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValues(String[] values) {
            this.values = values;
        }

        @Override
        public String toString() {
            // Arrays.toString lists the elements, or prints null when the array is null.
            return decode(0, 20, 17659) + this.name + decode(20, 28, 21250) + this.field + decode(28, 37, 20629) + Arrays.toString(this.values) + decode(37, 38, 19566);
        }
    }

    // XOR-decodes the slice [start, end) of the encoded table with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public List<FlitterBean> getFlitter() {
        return this.flitter;
    }

    public void setFlitter(List<FlitterBean> flitter) {
        this.flitter = flitter;
    }

    @Override
    public String toString() {
        // A null list prints as null; otherwise List.toString calls each entry's toString.
        return decode(0, 18, 17979) + this.flitter + "}";
    }
}
