/*
 * Encodes the owning item adapter into the view type as index times 1000 plus that adapter's own
 * type, and decodes it when creating a row. Created holders are remembered with their owner so
 * attach events reach the owner's listener.
 */
package com.draralio.sdk.common.ui.recycle;

import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * A list of mixed items: each item goes to the first item adapter whose creator makes rows for its
 * class; that adapter's creator, type, click and attach listeners serve the row.
 */
public class YLMultiRecycleAdapter extends YLRecycleAdapter<Object> {
    private YLRecycleAdapter[] adapters = new YLRecycleAdapter[0];
    private final Map<BaseViewHolder, YLRecycleAdapter> owners = new HashMap<>();

    public YLMultiRecycleAdapter itemAdapter(YLRecycleAdapter... itemAdapters) {
        // Order matters: an item goes to the first adapter whose item class accepts it, so a
        // broader class placed earlier hides later ones.
        adapters = itemAdapters;
        return this;
    }

    @Override
    public YLMultiRecycleAdapter headCreator(IViewHolderCreator creator) {
        super.headCreator(creator);
        return this;
    }

    @Override
    public YLMultiRecycleAdapter footCreator(IViewHolderCreator creator) {
        super.footCreator(creator);
        return this;
    }

    @Override
    public YLMultiRecycleAdapter preLoadNumber(int number) {
        super.preLoadNumber(number);
        return this;
    }

    @Override
    public YLMultiRecycleAdapter preLoadListener(OnPreLoadListener listener) {
        super.preLoadListener(listener);
        return this;
    }

    @Override
    public YLMultiRecycleAdapter viewAttachListener(ViewAttachedToWindowListener listener) {
        super.viewAttachListener(listener);
        return this;
    }

    private int adapterIndex(Object item) {
        for (int i = 0; i < adapters.length; i++) {
            if (adapters[i].itemClass().isInstance(item)) return i;
        }
        throw new IllegalStateException("no item adapter for " + item);
    }

    @Override
    int dataViewType(Object item, int dataPos) {
        int index = adapterIndex(item);
        // E.g. an item matched by the adapter at index 2 whose own type is 5 gets view type 2005;
        // own types must stay in 0..999 or decoding picks the wrong adapter.
        return index * 1000 + adapters[index].dataViewType(item, dataPos);
    }

    @Override
    BaseViewHolder createDataHolder(ViewGroup parent, int viewType) {
        // 2005 / 1000 gives adapter 2 and 2005 % 1000 gives type 5; head and foot types never
        // reach here.
        YLRecycleAdapter owner = adapters[viewType / 1000];
        BaseViewHolder holder = owner.createDataHolder(parent, viewType % 1000);
        owners.put(holder, owner);
        return holder;
    }

    @Override
    ViewAttachedToWindowListener attachListenerFor(BaseViewHolder holder) {
        YLRecycleAdapter owner = owners.get(holder);
        return owner == null ? null : owner.attachListener;
    }
}
