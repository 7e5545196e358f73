/*
 * Binds a list of AuditItem records to RecyclerView rows. onCreateViewHolder inflates the row
 * layout, AuditViewHolder looks up its title, query, card and icon views once, and
 * onBindViewHolder copies the item at each position into those views. The adapter keeps the
 * caller's list by reference, so the item count and bound data follow whatever that list holds
 * when the RecyclerView next asks.
 */
package com.alleno.security.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.security.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public final class AuditAdapter extends RecyclerView.Adapter<AuditAdapter.AuditViewHolder> {
   private final List<AuditItem> auditItems;
   private final Context context;

   public AuditAdapter(Context mCtx, List<AuditItem> auditList) {
      super();
      this.context = mCtx;
      this.auditItems = auditList;
   }

   @Override
   public int getItemCount() {
      return this.auditItems.size();
   }

   @Override
   public void onBindViewHolder(AuditAdapter.AuditViewHolder myViewHolder, int position) {
      AuditItem item = this.auditItems.get(position);
      myViewHolder.getTitleView().setText(item.getTitle());
      myViewHolder.getQueryView().setText(item.getQuery());
      // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
      // AuditItem color must be a color string such as "#RRGGBB".
      myViewHolder.getCardView().setCardBackgroundColor(Color.parseColor(item.getColor()));
      // Glide loads the icon resource id asynchronously into the circular icon view, with the load
      // tied to this adapter's context.
      com.bumptech.glide.Glide.with(this.context).load(item.getIconRes()).into(myViewHolder.getIconView());
   }

   @Override
   public AuditAdapter.AuditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Because it is inflated with a null parent, the row root's XML layout params are not
      // resolved against the RecyclerView.
      View view = LayoutInflater.from(this.context).inflate(R.layout.full_audit_items_list, null);
      return new AuditAdapter.AuditViewHolder(view);
   }

   public static final class AuditViewHolder extends RecyclerView.ViewHolder {
      private CardView cardView;
      private CircleImageView iconView;
      private TextView queryView;
      private TextView titleView;

      /**
       * Each view is looked up once per holder, so binding does not repeat findViewById. The casts
       * throw ClassCastException if the layout ids point to other view types.
       */
      public AuditViewHolder(View itemView) {
         super(itemView);
         View view = itemView.findViewById(R.id.title);
         this.titleView = (TextView)view;
         view = itemView.findViewById(R.id.query);
         this.queryView = (TextView)view;
         view = itemView.findViewById(R.id.card1);
         this.cardView = (CardView)view;
         itemView = itemView.findViewById(R.id.iconinCard);
         this.iconView = (CircleImageView)itemView;
      }

      public final CardView getCardView() {
         return this.cardView;
      }

      public final CircleImageView getIconView() {
         return this.iconView;
      }

      public final TextView getQueryView() {
         return this.queryView;
      }

      public final TextView getTitleView() {
         return this.titleView;
      }
   }
}
