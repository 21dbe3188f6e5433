/*
 * Positions are laid out as head (if a head creator is set), then dataList, then foot (if a foot
 * creator is set); head and foot use negative view types, data rows the item type callback,
 * default 0. Builders set creators and listeners and return the adapter for chaining. Binding
 * fills the holder with its item and data position, and binding near the end asks for more once
 * per data size, posted to the RecyclerView when attached.
 */
package com.draralio.sdk.common.ui.recycle;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * List adapter: an optional head row, the data rows, an optional foot row. When the last
 * preLoadNumber rows are bound it asks the preload listener for more, once per data size.
 */
public class YLRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative values keep head and foot apart from data view types, which IRecycleViewItemType
     * keeps in 0..999.
     */
    static final int TYPE_HEAD = -1000;
    static final int TYPE_FOOT = -1001;

    List dataList;
    IViewHolderCreator itemCreator;
    IViewHolderCreator headCreator;
    IViewHolderCreator footCreator;
    OnItemClickListener clickListener;
    ViewAttachedToWindowListener attachListener;
    IRecycleViewItemType itemType;
    OnPreLoadListener preLoadListener;
    int preLoadNumber;
    /**
     * Data size at the last preload request; -1 means none since the last setDataList.
     */
    private int preLoadedAt = -1;
    private RecyclerView recyclerView;

    public YLRecycleAdapter<T> itemCreator(IViewHolderCreator<? extends T> creator) {
        itemCreator = creator;
        return this;
    }

    public YLRecycleAdapter<T> headCreator(IViewHolderCreator creator) {
        headCreator = creator;
        return this;
    }

    public YLRecycleAdapter<T> footCreator(IViewHolderCreator creator) {
        footCreator = creator;
        return this;
    }

    public YLRecycleAdapter<T> clickListener(OnItemClickListener listener) {
        clickListener = listener;
        return this;
    }

    public YLRecycleAdapter<T> viewAttachListener(ViewAttachedToWindowListener listener) {
        attachListener = listener;
        return this;
    }

    public YLRecycleAdapter<T> itemType(IRecycleViewItemType type) {
        itemType = type;
        return this;
    }

    public YLRecycleAdapter<T> preLoadNumber(int number) {
        preLoadNumber = number;
        return this;
    }

    public YLRecycleAdapter<T> preLoadListener(OnPreLoadListener listener) {
        preLoadListener = listener;
        return this;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
        // Resetting lets the new list ask for more even if it has the same size as the old one.
        preLoadedAt = -1;
        notifyDataSetChanged();
    }

    public void notifyDataSetChange() {
        notifyDataSetChanged();
    }

    public void notifyItemRangeInsert(int start, int count) {
        notifyItemRangeInserted(start, count);
    }

    int dataSize() {
        return dataList == null ? 0 : dataList.size();
    }

    int headCount() {
        return headCreator == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headCount() + dataSize() + (footCreator == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // E.g. with a head and 10 items, position 0 is the head, 1..10 map to items 0..9, and 11
        // is the foot when there is one.
        int dataPos = position - headCount();
        if (dataPos < 0) return TYPE_HEAD;
        // With no foot creator this branch is never reached, since getItemCount stops at the last
        // data row.
        if (dataPos >= dataSize()) return TYPE_FOOT;
        return dataViewType(dataList.get(dataPos), dataPos);
    }

    int dataViewType(Object item, int dataPos) {
        return itemType == null ? 0 : itemType.getItemTypeForDataPosition(item, dataPos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) return headCreator.createViewHolder(parent.getContext(), parent, viewType);
        if (viewType == TYPE_FOOT) return footCreator.createViewHolder(parent.getContext(), parent, viewType);
        return createDataHolder(parent, viewType);
    }

    BaseViewHolder createDataHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = itemCreator.createViewHolder(parent.getContext(), parent, viewType);
        // Only data rows get the click listener; head and foot holders are returned as made.
        holder.clickListener = clickListener;
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int dataPos = position - headCount();
        if (dataPos >= 0 && dataPos < dataSize() && holder instanceof BaseViewHolder) {
            BaseViewHolder h = (BaseViewHolder) holder;
            h.data = dataList.get(dataPos);
            // viewHolderPosition is the data index, not the adapter position, so it excludes the
            // head.
            h.viewHolderPosition = dataPos;
            h.onBindViewHolder(h.data, dataList);
        }
        // E.g. 20 items, a head, no foot, preLoadNumber 3: item count 21, so binding positions
        // 17..20 can trigger; preLoadedAt then equals 20, blocking repeats until the list grows or
        // is replaced.
        if (preLoadListener != null && position >= getItemCount() - 1 - preLoadNumber
                && preLoadedAt != dataSize() && preLoadListener.hasMore()) {
            preLoadedAt = dataSize();
            // Posting moves onLoadMore out of the bind pass, so a listener that notifies data
            // changes does not do so while RecyclerView is laying out.
            if (recyclerView != null) recyclerView.post(preLoadListener::onLoadMore);
            else preLoadListener.onLoadMore();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            ViewAttachedToWindowListener l = attachListenerFor((BaseViewHolder) holder);
            if (l != null) l.onViewAttachedToWindow((BaseViewHolder) holder);
            // A plain adapter's attachListenerFor returns its own listener, so the identity check
            // stops a second call; in the multi adapter the outer listener is called too unless it
            // is the same object.
            if (attachListener != null && l != attachListener) attachListener.onViewAttachedToWindow((BaseViewHolder) holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            ViewAttachedToWindowListener l = attachListenerFor((BaseViewHolder) holder);
            if (l != null) l.onViewDetachedFromWindow((BaseViewHolder) holder);
            if (attachListener != null && l != attachListener) attachListener.onViewDetachedFromWindow((BaseViewHolder) holder);
        }
    }

    /** The listener of the item adapter the row belongs to (this one here). */
    ViewAttachedToWindowListener attachListenerFor(BaseViewHolder holder) {
        return attachListener;
    }

    /** The item class this adapter's creator (or a class it extends) makes rows for. */
    Class<?> itemClass() {
        // Walks the creator's class and superclasses, reading the interfaces each declares
        // directly, for IViewHolderCreator<X>; a generic X such as Foo<Bar> yields Foo.
        for (Class<?> c = itemCreator == null ? null : itemCreator.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == IViewHolderCreator.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof Class) return (Class<?>) arg;
                    if (arg instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
        }
        // Without a creator, or with no concrete type argument found, Object is returned and
        // matches every item.
        return Object.class;
    }
}
