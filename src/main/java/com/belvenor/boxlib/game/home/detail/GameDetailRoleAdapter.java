/*
 * Displays the bound account roles as one text row each, reading directly from the list passed to
 * the constructor.
 */
package com.belvenor.boxlib.game.home.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultAwardDetail;

import app.util.AppUtils;

import java.util.List;

public class GameDetailRoleAdapter extends RecyclerView.Adapter<GameDetailRoleAdapter.RoleViewHolder> {
    public List<ResultAwardDetail.DataBean.RoleBean> roles;

    /**
     * Keeps the caller's list itself, so the caller's clear and addAll followed by
     * notifyDataSetChanged show up here.
     */
    public GameDetailRoleAdapter(List<ResultAwardDetail.DataBean.RoleBean> roles) {
        this.roles = roles;
    }

    @NonNull
    @Override
    public RoleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the context from AppUtils.getContext() instead of the parent's context.
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.jqbox_role_info_item, parent, false);
        return new RoleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoleViewHolder holder, int position) {
        ResultAwardDetail.DataBean.RoleBean role = roles.get(position);
        // Joins name and value with a full-width colon, e.g. Level and 30 give Level：30.
        holder.roleText.setText(role.getName() + "：" + role.getValue());
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    public class RoleViewHolder extends RecyclerView.ViewHolder {
        public TextView roleText;

        public RoleViewHolder(@NonNull View itemView) {
            super(itemView);
            roleText = itemView.findViewById(R.id.jqBox_tv_role_info);
        }
    }
}
