/*
 * Binds each file name of one folder to a grid cell with a thumbnail and a select toggle.
 * Selections are stored as full paths (folder + "/" + name) in the shared static
 * Global.mSelectedImage, so they carry across folders and adapters. Each toggle refreshes the
 * count label, for example "预览(3/9)". Tapping the thumbnail opens PreviewActivity with the path
 * under the key "path".
 */
package com.cymevio.shenhua.ui.util.imageloader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.employ.library.util.CheckUtil;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.util.utils.CommonAdapter;
import com.cymevio.shenhua.ui.util.utils.Global;
import com.cymevio.shenhua.ui.util.utils.ImageLoader;
import com.cymevio.shenhua.ui.util.utils.ViewHolder;

import java.util.List;

public class MyAdapter extends CommonAdapter<String> {
    private TextView mSelectCount;
    private String mDirPath;
    private Context mContext;
    public MyAdapter(Context context, List<String> mDatas, int itemLayoutId,String dirPath,TextView selectCount,ImageLoader imageLoader) {
        super(context, mDatas, itemLayoutId,imageLoader);
        mDirPath=dirPath;
        mContext=context;
        mSelectCount=selectCount;
    }

    /**
     * Resets the placeholder and the unselected icon first because cells are reused. The selected
     * icon is restored at the end from the global list.
     */
    @Override
    public void convert(ViewHolder helper, final String item,ImageLoader imageLoader)
    {
        //设置no_pic
        helper.setImageResource(R.id.id_item_image, R.drawable.activity_issue_image_bg);
        //设置no_selected
        helper.setImageResource(R.id.id_item_select, R.drawable.activity_report_rb_normal);
        //设置图片
        helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);

        final ImageView mImageView = helper.getView(R.id.id_item_image);
        final ImageView mSelect = helper.getView(R.id.id_item_select);

        // Clears any color filter left on the view from its previous use.
        mImageView.setColorFilter(null);
        //设置ImageView的点击事件
        mSelect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 已经选择过该图片
                if (Global.mSelectedImage.contains(mDirPath + "/" + item))
                {
                    Global.mSelectedImage.remove(mDirPath + "/" + item);
                    mSelect.setImageResource(R.drawable.activity_report_rb_normal);
                    mImageView.setColorFilter(null);
                    mSelectCount.setText("预览("+Global.mSelectedImage.size()+"/"+Global.MAX_PHOTO_COUNT+")");
                }
                else
                // 未选择该图片
                {
                    // Caps the selection. With 9 paths already stored, a tenth tap only shows the
                    // toast and adds nothing.
                    if (Global.mSelectedImage.size()<Global.MAX_PHOTO_COUNT) {
                        Global.mSelectedImage.add(mDirPath + "/" + item);
                        mSelect.setImageResource(R.drawable.activity_report_rb_click);
                        mSelectCount.setText("预览("+Global.mSelectedImage.size()+"/"+Global.MAX_PHOTO_COUNT+")");
                    }else {
                        Toast.makeText(mContext, "最多可以选择" + Global.MAX_PHOTO_COUNT + "张图片", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("path", mDirPath + "/" + item);
                intent.putExtras(bundle);
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        // Only switches the icon to selected; the unselected state was already set at the top of
        // convert.
        if(!CheckUtil.isEmpty(Global.mSelectedImage)) {
            if (Global.mSelectedImage.contains(mDirPath + "/" + item)) {
                mSelect.setImageResource(R.drawable.activity_report_rb_click);
            }
        }

    }


}
