package com.cymevio.shenhua.ui.util.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder {
    /**
     * View内容的存储
     */
    private final SparseArray<View> views;
    /**
     * 当前项的位置
     * */
    private int position;

    Context context;
    //convertView作为rootView,也就是ListView的item布局
    private View rootView;
    private ImageLoader imageLoader;

    /**
     * 私有化
     *
     * @param context
     * @param parent
     * @param layoutResId  item布局的id
     * @param position
     * @param imageLoader
     */
    private CommonViewHolder(Context context, ViewGroup parent, int layoutResId, int position, ImageLoader imageLoader) {
        this.context = context;
        this.position = position;
        this.views = new SparseArray<View>();
        this.imageLoader = imageLoader;
        // With attachToRoot false, the parent supplies only layout params; the ListView adds the
        // row itself.
        this.rootView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        // The tag links the row back to its holder so get can recover it from a recycled
        // convertView.
        this.rootView.setTag(this);
    }
    /**
     * 为外界提供获取一个CommonViewHolder对象
     *
     * @param context
     * @param convertView
     * @param parent
     * @param layoutResId item的布局文件Id
     * @param position
     * @param imageLoader
     * @return
     */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutResId, int position, ImageLoader imageLoader) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutResId, position, imageLoader);
        } else { //考虑到listView的item的复用。
            // Assumes every convertView came from this class. A foreign view fails on the cast,
            // and a null tag fails on the next line.
            CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
            // Only the position is refreshed. The layout and imageLoader stay as they were when
            // the holder was created.
            holder.position = position;
            return holder;
        }

    }

    /**
     * 返回item的根View
     *
     * @return
     */
    public View getRootView() {
        return this.rootView;
    }


    /**
     * 通过id值获取相应的View对象
     *
     * @param id view的本地id
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Caches lookups per id. An id that is not found stores null and is searched again on
        // every call.
        View view = this.views.get(id);
        if (view == null) {
            view = this.rootView.findViewById(id);
            this.views.put(id, view);
        }
        // Unchecked cast: a wrong view type fails with ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    /**
     * 设置文本内容
     *
     * @param id   View的本地Id
     * @param text
     * @return
     */@SuppressWarnings("unused")
    public CommonViewHolder setText(int id, String text) {
        TextView textView = findViewById(id);
        textView.setText(text);
        return this;
    }


    /**
     * 设置图片
     *
     * @param id         View的本地Id
     * @param resourceId 资源id
     * @return
     */    @SuppressWarnings("unused")
    public CommonViewHolder setImageResource(int id, int resourceId) {
        ImageView imageView = findViewById(id);
        imageView.setImageResource(resourceId);
        return this;
    }

    /**
     * 加载图片url
     *
     * @param id       View的本地Id
     * @param imageUrl 图片的路径
     * @return
     */
    public CommonViewHolder loadImage(int id, String imageUrl) {
        ImageView imageView = findViewById(id);
        // Requires the ImageLoader passed at construction to be non-null.
        this.imageLoader.displayImage(imageUrl, imageView);
        return this;
    }

}
