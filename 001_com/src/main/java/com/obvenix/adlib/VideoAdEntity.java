package com.obvenix.adlib;

import java.util.ArrayList;

/**
 * An ad answer with the video part (video url, play mode and the tracking lists of the player).
 */
public class VideoAdEntity extends AdData {
    public int contentType;
    public String videoUrl;
    public String packageName;
    public String description;
    public String source;
    public boolean isQuick;
    public int playMode;
    public int displayMode;
    public int screenMode;
    public ArrayList<String> impTracks = new ArrayList<>();
    public ArrayList<String> monitorImpTracks = new ArrayList<>();
    public ArrayList<String> extraImpTracks = new ArrayList<>();
    public ArrayList<String> clickTracks = new ArrayList<>();
    public ArrayList<String> closeTracks = new ArrayList<>();
    public ArrayList<String> endTracks = new ArrayList<>();
    public ArrayList<String> startTracks = new ArrayList<>();
    public ArrayList<String> pauseTracks = new ArrayList<>();
    public ArrayList<String> quitTracks = new ArrayList<>();
    public ArrayList<String> completeTracks = new ArrayList<>();
    public ArrayList<String> playTracks = new ArrayList<>();
}
