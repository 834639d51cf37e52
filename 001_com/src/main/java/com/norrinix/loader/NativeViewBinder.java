package com.norrinix.loader;

/**
 * The app's layout for a self-rendered (native) ad and the ids of its parts (0: the layout has no
 * such part).
 */
public class NativeViewBinder {
    private final int layoutId;
    private final int titleTextView;
    private final int descTextView;
    private final int mainImageView;
    private final int iconImageView;
    private final int adSourceView;
    private final int creativeButton;

    public NativeViewBinder(Builder builder) {
        this.layoutId = builder.layoutId;
        this.titleTextView = builder.titleTextView;
        this.descTextView = builder.descTextView;
        this.mainImageView = builder.mainImageView;
        this.iconImageView = builder.iconImageView;
        this.adSourceView = builder.adSourceView;
        this.creativeButton = builder.creativeButton;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getTitleTextView() {
        return titleTextView;
    }

    public int getDescTextView() {
        return descTextView;
    }

    public int getMainImageView() {
        return mainImageView;
    }

    public int getIconImageView() {
        return iconImageView;
    }

    public int getAdSourceView() {
        return adSourceView;
    }

    public int getCreativeButton() {
        return creativeButton;
    }

    public static class Builder {
        private final int layoutId;
        private int titleTextView;
        private int descTextView;
        private int mainImageView;
        private int iconImageView;
        private int adSourceView;
        private int creativeButton;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleTextView(int id) {
            titleTextView = id;
            return this;
        }

        public Builder descTextView(int id) {
            descTextView = id;
            return this;
        }

        public Builder mainImageView(int id) {
            mainImageView = id;
            return this;
        }

        public Builder iconImageView(int id) {
            iconImageView = id;
            return this;
        }

        public Builder adSourceView(int id) {
            adSourceView = id;
            return this;
        }

        public Builder creativeButton(int id) {
            creativeButton = id;
            return this;
        }

        public NativeViewBinder build() {
            return new NativeViewBinder(this);
        }
    }
}
