/*
 * Carries a root view together with the resource ids of its ad parts, each View.NO_ID until set.
 * The nested AdSlot builder is the only writer of those ids: it wraps the root in a new holder,
 * each setter writes one field and returns the builder for chaining, and getSlotId hands out that
 * same holder. Several setter names write the same field, so for each part the last call wins. For
 * example, setImageId(5) then bindMedia(9) leaves the media id at 9.
 */
package ad.sdk.model;

import android.view.View;

/**
 * The view a native ad is rendered into, handed to the ad when its layout is ready, with the ids of its parts
 * (media, content row, title, description, action button, icon, container) that {@link AdSlot} binds.
 */
public class ActivityHolder {

    private final View view;
    /**
     * View.NO_ID (-1) marks a part as not bound.
     */
    private int mediaViewId = View.NO_ID;
    private int contentViewId = View.NO_ID;
    private int titleViewId = View.NO_ID;
    private int descriptionViewId = View.NO_ID;
    private int actionViewId = View.NO_ID;
    private int iconViewId = View.NO_ID;
    private int containerViewId = View.NO_ID;

    public ActivityHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /**
     * Returns the root view itself; contentViewId plays no part in it.
     */
    public View getContentView() {
        return getView();
    }

    /** Builds the holder of a root view, part by part. */
    public static class AdSlot {

        /**
         * One holder per builder. Setters called after getSlotId still change the holder already
         * handed out, because it is the same object.
         */
        private final ActivityHolder holder;

        public AdSlot(View root) {
            holder = new ActivityHolder(root);
        }

        public AdSlot setMediaViewId(int id) {
            holder.mediaViewId = id;
            return this;
        }

        /**
         * The setMediaId, bindMedia and setImageId aliases all write mediaViewId.
         */
        public AdSlot setMediaId(int id) {
            return setMediaViewId(id);
        }

        public AdSlot bindMedia(int id) {
            return setMediaViewId(id);
        }

        public AdSlot setImageId(int id) {
            return setMediaViewId(id);
        }

        public AdSlot setContentViewId(int id) {
            holder.contentViewId = id;
            return this;
        }

        /**
         * The setBottomId, setFooterId and bindActionRow aliases all write contentViewId.
         */
        public AdSlot setBottomId(int id) {
            return setContentViewId(id);
        }

        public AdSlot setFooterId(int id) {
            return setContentViewId(id);
        }

        public AdSlot bindActionRow(int id) {
            return setContentViewId(id);
        }

        public AdSlot setTitleViewId(int id) {
            holder.titleViewId = id;
            return this;
        }

        /**
         * The setTitleId, bindTitle and setLabelId aliases all write titleViewId.
         */
        public AdSlot setTitleId(int id) {
            return setTitleViewId(id);
        }

        public AdSlot bindTitle(int id) {
            return setTitleViewId(id);
        }

        public AdSlot setLabelId(int id) {
            return setTitleViewId(id);
        }

        public AdSlot setDescriptionViewId(int id) {
            holder.descriptionViewId = id;
            return this;
        }

        /**
         * setDescId and bindSubtitle both write descriptionViewId.
         */
        public AdSlot setDescId(int id) {
            return setDescriptionViewId(id);
        }

        public AdSlot bindSubtitle(int id) {
            return setDescriptionViewId(id);
        }

        public AdSlot setActionViewId(int id) {
            holder.actionViewId = id;
            return this;
        }

        /**
         * setButtonViewId and setButtonId both write actionViewId.
         */
        public AdSlot setButtonViewId(int id) {
            return setActionViewId(id);
        }

        public AdSlot setButtonId(int id) {
            return setActionViewId(id);
        }

        public AdSlot setIconViewId(int id) {
            holder.iconViewId = id;
            return this;
        }

        /**
         * containerViewId has only this one setter.
         */
        public AdSlot bindContainer(int id) {
            holder.containerViewId = id;
            return this;
        }

        public ActivityHolder getSlotId() {
            return holder;
        }

        /**
         * Returns the same holder as getSlotId, not a separate collection of views.
         */
        public ActivityHolder getClickViews() {
            return getSlotId();
        }
    }
}
