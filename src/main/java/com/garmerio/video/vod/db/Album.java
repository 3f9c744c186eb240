/*
 * Carries one album row between AlbumDao and the screens, and nothing here checks or converts a
 * value. The string fields and typeId have getter and setter pairs, while the int fields from
 * albumSourceType onward can only be set through this class.
 */
package com.garmerio.video.vod.db;

/**
 * An album kept in the local database: typeId 0 alerts, 1 favourites, 2 history.
 * AlbumDao stores each field below as a column of the same name.
 */
public class Album {
    /**
     * The only identifier field, and nothing here enforces that it is unique or non-null.
     */
    private String albumId;
    private String albumType;
    /**
     * Defaults to 0, so an Album that never gets setTypeId falls into the 0 group named in the
     * class comment.
     */
    private int typeId;
    private String albumTitle;
    private String albumPic;
    private String albumState;
    private String nextLink;
    private int albumSourceType;
    /**
     * Kept as an int, so any time value set here must fit in 32 bits; nothing narrows or checks
     * it.
     */
    private int collectionTime;
    /**
     * Stored as given, with no range check against the album's episode count.
     */
    private int playIndex;
    private int albumSpeed;
    /**
     * albumjumpstart, albumjumpend and their pos variants are four separate ints; nothing here
     * ties a start to its end or checks their order.
     */
    private int albumjumpstart;
    private int albumjumpend;
    private int albumjumpstartpos;
    private int albumjumpendpos;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumType() {
        return albumType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getAlbumPic() {
        return albumPic;
    }

    public void setAlbumPic(String albumPic) {
        this.albumPic = albumPic;
    }

    public String getAlbumState() {
        return albumState;
    }

    public void setAlbumState(String albumState) {
        this.albumState = albumState;
    }

    public String getNextLink() {
        return nextLink;
    }

    public void setNextLink(String nextLink) {
        this.nextLink = nextLink;
    }

    public void setAlbumSourceType(int albumSourceType) {
        this.albumSourceType = albumSourceType;
    }

    public void setCollectionTime(int collectionTime) {
        this.collectionTime = collectionTime;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public void setAlbumSpeed(int albumSpeed) {
        this.albumSpeed = albumSpeed;
    }

    public void setAlbumjumpstart(int albumjumpstart) {
        this.albumjumpstart = albumjumpstart;
    }

    public void setAlbumjumpend(int albumjumpend) {
        this.albumjumpend = albumjumpend;
    }

    public void setAlbumjumpstartpos(int albumjumpstartpos) {
        this.albumjumpstartpos = albumjumpstartpos;
    }

    public void setAlbumjumpendpos(int albumjumpendpos) {
        this.albumjumpendpos = albumjumpendpos;
    }
}
