/*
 * Binds and releases the five views of one attention-list row for
 * PointListAdapter.PointListViewHolder, reached through ButterKnife.bind in the holder's
 * constructor. bind looks each id up in the source as a required view and casts it, and unbind
 * nulls the same fields.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class PointListAdapter$PointListViewHolder$$ViewBinder<T extends PointListAdapter.PointListViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.activity_point_item_icon = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.activity_point_item_icon, "field 'activity_point_item_icon'"), R.id.activity_point_item_icon, "field 'activity_point_item_icon'"));
    target.activity_point_item_name = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.activity_point_item_name, "field 'activity_point_item_name'"), R.id.activity_point_item_name, "field 'activity_point_item_name'"));
    target.activity_point_item_check = ((CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.activity_point_item_check, "field 'activity_point_item_check'"), R.id.activity_point_item_check, "field 'activity_point_item_check'"));
    // These two fields have names unlike their ids. The container is found under
    // activity_point_item_tag_container and the rank under activity_point_item_user_rank, so
    // renaming those layout ids means changing these lookups.
    target.tagListContainer = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.activity_point_item_tag_container, "field 'tagListContainer'"), R.id.activity_point_item_tag_container, "field 'tagListContainer'"));
    target.userRank = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.activity_point_item_user_rank, "field 'userRank'"), R.id.activity_point_item_user_rank, "field 'userRank'"));
  }

  @Override
  public void unbind(T target)
  {
    // Releases exactly the views assigned in bind.
    target.activity_point_item_icon = null;
    target.activity_point_item_name = null;
    target.activity_point_item_check = null;
    target.tagListContainer = null;
    target.userRank = null;
  }
}
