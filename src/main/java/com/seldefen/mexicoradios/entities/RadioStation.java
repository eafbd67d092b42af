/*
 * A station as a plain object. Fields are set through Builder, and favorized also through
 * setFavorized, then read through the getters. RadioEntityMapper turns it to and from a database
 * row. ArrayAdapter rows show it through toString.
 */
package com.seldefen.mexicoradios.entities;

/**
 * One station of the bundled and stored lists; Gson reads and writes its fields.
 */
public class RadioStation {
    private String id;
    private String name;
    private String streamUrl;
    private String slogan;
    private String tags;
    private String extraInfo;
    private boolean favorized;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getTags() {
        return tags;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public boolean getFavorized() {
        return favorized;
    }

    public void setFavorized(boolean favorized) {
        this.favorized = favorized;
    }

    @Override
    public String toString() {
        // The station list rows built on simple_list_item_1 display this name.
        return name;
    }

    public static class Builder {
        /**
         * Each Builder fills one station object and never a copy.
         */
        private final RadioStation station = new RadioStation();

        public Builder id(String id) {
            station.id = id;
            return this;
        }

        public Builder name(String name) {
            station.name = name;
            return this;
        }

        public Builder streamUrl(String streamUrl) {
            station.streamUrl = streamUrl;
            return this;
        }

        public Builder slogan(String slogan) {
            station.slogan = slogan;
            return this;
        }

        public Builder tags(String tags) {
            station.tags = tags;
            return this;
        }

        public Builder extraInfo(String extraInfo) {
            station.extraInfo = extraInfo;
            return this;
        }

        public Builder favorized(boolean favorized) {
            station.favorized = favorized;
            return this;
        }

        public RadioStation build() {
            // Returns the same object every time, so setters called on the Builder after build
            // still change the station already handed out.
            return station;
        }
    }
}
