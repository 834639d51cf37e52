package com.drameto.manhua.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** RecyclerView adapter of one item layout: loadView fills an item, onItemClick gets its clicks. */
public abstract class MyBaseRvAdapter<T> extends RecyclerView.Adapter<MyBaseRvAdapter<T>.MyBaseVHolder> {

	protected final Context ctx;
	private final int layoutId;
	private final List<T> data = new ArrayList<T>();

	public MyBaseRvAdapter(Context ctx, int layoutId) {
		this.ctx = ctx;
		this.layoutId = layoutId;
	}

	protected abstract void loadView(MyBaseVHolder holder, T bean, int position);

	protected abstract void onItemClick(T model, int position);

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> list) {
		data.clear();
		data.addAll(list);
		notifyDataSetChanged();
	}

	public void addData(List<T> list) {
		int start = data.size();
		data.addAll(list);
		notifyItemRangeInserted(start, list.size());
	}

	@Override
	public MyBaseVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyBaseVHolder(LayoutInflater.from(ctx).inflate(layoutId, parent, false));
	}

	@Override
	public void onBindViewHolder(final MyBaseVHolder holder, int position) {
		final T bean = data.get(position);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(bean, holder.getAdapterPosition());
			}
		});
		loadView(holder, bean, position);
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	public class MyBaseVHolder extends RecyclerView.ViewHolder {
		private final SparseArray<View> views = new SparseArray<View>();

		public MyBaseVHolder(View itemView) {
			super(itemView);
		}

		public View getView(int id) {
			View view = views.get(id);
			if (view == null) {
				view = itemView.findViewById(id);
				views.put(id, view);
			}
			return view;
		}

		public void setVisible(int id, boolean visible) {
			getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
		}

		public void setText(int id, String text) {
			((TextView) getView(id)).setText(text);
		}
	}
}
