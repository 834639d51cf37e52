/*
 * Shows a list of DislikeDialog items as rows of text in a RecyclerView and reports which row was
 * tapped. The list and the listener are set from outside after construction, and getItemCount
 * reports 0 until a list is set. Each bind writes the item's text into the row and attaches a
 * click handler. That handler reads the item at the bound position from the current list when the
 * row is tapped and passes it to the listener.
 */
package com.norrinix.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinix.DislikeDialog;
import com.norrinix.loader.R;
import com.norrinix.thirdparty.support.v7.widget.RecyclerView;

import java.util.List;

public class EasyErrorDialogAdapter<V> extends RecyclerView.Adapter {
    public Context context;
    public List<DislikeDialog.DislikeItem> items;
    public ItemClickListener listener;

    public String tag = "EasyErrorDialogAdapter";

    public EasyErrorDialogAdapter(Context context){
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params, while RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.reaper_easydialog_error_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // A position past the end of the current list leaves the row with whatever text and click
        // handler it already had.
        if (position >= items.size()){
            return;
        }
        final int finalPosition = position;
        ((ItemViewHolder)holder).textView.setText(items.get(position).getText());

        ((ItemViewHolder)holder).textView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is looked up at tap time, not bind time, so the tap sees the
                        // list as it is then; with no listener set, a tap does nothing.
                        if (listener != null){
                            listener.click(items.get(finalPosition));
                            Log.d(tag, "position = " +finalPosition + "\tmsg = " + items.get(finalPosition));
                        }
                    }
                }
        );
    }

    public void setItems(List<DislikeDialog.DislikeItem> items) {
        this.items = items;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void click(DislikeDialog.DislikeItem item);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ItemViewHolder(View view) {
            super(view);
            // The row layout must contain a view with id message, or textView stays null and
            // binding fails.
            textView = view.findViewById(R.id.message);
        }
    }
}
