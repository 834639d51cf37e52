package com.norrinix;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.norrinix.thirdparty.support.v7.widget.RecyclerView;
import com.norrinix.view.EasyErrorDialogAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the reasons a user can give against an ad; choosing one tells the listener and closes the
 * dialog.
 */
public class DislikeDialog extends Dialog {

    public interface DislikeListener {
        void click(DislikeItem item);
    }

    public static class DislikeItem {
        private final String text;

        public DislikeItem(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public DislikeDialog(Activity activity, List<DislikeItem> items, final DislikeListener listener) {
        super(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        EasyErrorDialogAdapter<DislikeItem> adapter = new EasyErrorDialogAdapter<>(activity);
        adapter.setItems(items);
        adapter.setListener(new EasyErrorDialogAdapter.ItemClickListener() {
            @Override
            public void click(DislikeItem item) {
                listener.click(item);
                dismiss();
            }
        });
        list.setAdapter(adapter);
        setContentView(list);
    }

    public static List<DislikeItem> getDefaultItems() {
        List<DislikeItem> items = new ArrayList<>();
        items.add(new DislikeItem("不感兴趣"));
        items.add(new DislikeItem("内容质量差"));
        items.add(new DislikeItem("重复出现"));
        items.add(new DislikeItem("虚假欺诈"));
        return items;
    }

    public static List<DislikeItem> getDislikeReasons() {
        return getDefaultItems();
    }
}
