/*
 * Singleton that pairs each emoji code from the default_emoji_texts string array with the drawable
 * at the same index in resIds, keeping a code-to-drawable map, a list of items for the picker and
 * one regex that matches any code. createSpannable runs that regex over a text and covers each
 * match with an EmojiSpan. The constructor must load the codes first, because both the map and the
 * regex are built from them, and building the map also fills the item list.
 */
package com.cymevio.shenhua.ui.util.emoji;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.Spannable;
import android.text.SpannableString;

import com.cymevio.shenhua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiManager {

    private Context context;

    private String[] texts;

    private Pattern pattern;

    /**
     * Created on the first getInstance call; later calls return it whatever context they pass.
     */
    private static EmojiManager instance = null;

    private final HashMap<String, Integer> codeToResId;

    private final List<EmojiItem> emojiItems = new ArrayList<>();

    /**
     * Order matters: entry i is the drawable for code i of the string array, and the two must have
     * the same length.
     */
    public static final int resIds[] = {
            R.drawable.emo_aini, R.drawable.emo_baibai, R.drawable.emo_beishang,
            R.drawable.emo_bishi, R.drawable.emo_bizui, R.drawable.emo_chanzui,
            R.drawable.emo_chijing, R.drawable.emo_dahaqian, R.drawable.emo_ganmao,
            R.drawable.emo_guzhang, R.drawable.emo_haha, R.drawable.emo_haixiu,
            R.drawable.emo_han, R.drawable.emo_hehe, R.drawable.emo_heixian,
            R.drawable.emo_heng, R.drawable.emo_huaxin, R.drawable.emo_jiyan,
            R.drawable.emo_keai, R.drawable.emo_kelian, R.drawable.emo_ku,
            R.drawable.emo_kun, R.drawable.emo_landelini, R.drawable.emo_nu,
            R.drawable.emo_numa, R.drawable.emo_qian, R.drawable.emo_qinqin,
            R.drawable.emo_shengbing, R.drawable.emo_shikao, R.drawable.emo_shiwang,
            R.drawable.emo_shuai, R.drawable.emo_taikaixin, R.drawable.emo_touxiao,
            R.drawable.emo_tu, R.drawable.emo_wabishi, R.drawable.emo_weiqu,
            R.drawable.emo_xixi, R.drawable.emo_xu, R.drawable.emo_yinxian,
            R.drawable.emo_yiwen, R.drawable.emo_youhengheng, R.drawable.emo_zhuakuang,
            R.drawable.emo_zuohengheng, R.drawable.emo_aoteman, R.drawable.emo_chitangyuan,
            R.drawable.emo_ding, R.drawable.emo_duixiang, R.drawable.emo_feizao,
            R.drawable.emo_lei, R.drawable.emo_madaochenggong, R.drawable.emo_nanhaier,
            R.drawable.emo_nvhaier, R.drawable.emo_shenshou, R.drawable.emo_shuijiao,
            R.drawable.emo_travel, R.drawable.emo_tuzi, R.drawable.emo_xiongmao,
            R.drawable.emo_yun, R.drawable.emo_zhajipijiu, R.drawable.emo_zhutou,
            R.drawable.emo_zuiyou, R.drawable.emo_buyao, R.drawable.emo_dangao,
            R.drawable.emo_fahongbao, R.drawable.emo_feiji, R.drawable.emo_fuyun,
            R.drawable.emo_ganbei, R.drawable.emo_geili, R.drawable.emo_good,
            R.drawable.emo_huatong, R.drawable.emo_hufen, R.drawable.emo_jiong,
            R.drawable.emo_lai, R.drawable.emo_lazhu, R.drawable.emo_liwu,
            R.drawable.emo_lvsidai, R.drawable.emo_meng, R.drawable.emo_ok,
            R.drawable.emo_ruo, R.drawable.emo_shachenbao, R.drawable.emo_shangxin,
            R.drawable.emo_shenma, R.drawable.emo_taiyang, R.drawable.emo_v5,
            R.drawable.emo_weibo, R.drawable.emo_weifeng, R.drawable.emo_weiguan,
            R.drawable.emo_woshou, R.drawable.emo_xi, R.drawable.emo_xianhua,
            R.drawable.emo_xiayu, R.drawable.emo_xin, R.drawable.emo_ye,
            R.drawable.emo_yinyue, R.drawable.emo_yueliang, R.drawable.emo_zhaoxiangji,
            R.drawable.emo_zhi, R.drawable.emo_zhong
    };

    private EmojiManager(Context context) {
        this.context = context;
        this.texts = context.getResources().getStringArray(
                R.array.default_emoji_texts);
        this.codeToResId = buildCodeMap();
        this.pattern = buildPattern();
    }

    public static EmojiManager getInstance(Context context) {
        if (instance == null) {
            // Stores the application context, so the caller's own context is not held by the
            // singleton.
            instance = new EmojiManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Joins the quoted codes into one alternation, so codes "[a]" and "[b]" give
     * "(\Q[a]\E|\Q[b]\E)". Alternatives are tried in array order, so where one code begins
     * another, the earlier one wins at that position.
     */
    private Pattern buildPattern() {
        StringBuilder patternString = new StringBuilder(this.texts.length * 3);
        patternString.append('(');
        for (String s : this.texts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // The last '|' has no code after it, so it becomes the closing parenthesis.
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    private HashMap<String, Integer> buildCodeMap() {
        // A length mismatch between codes and drawables throws IllegalStateException before
        // anything is stored.
        if (EmojiManager.resIds.length != this.texts.length) {
            throw new IllegalStateException("表情和资源文件不匹配");
        }
        HashMap<String, Integer> map = new HashMap<>(this.texts.length);
        for (int i = 0; i < texts.length; i++) {
            // A duplicate code keeps its last drawable in the map, but each entry still adds its
            // own item to the list.
            map.put(this.texts[i], EmojiManager.resIds[i]);
            EmojiItem emojiItem = new EmojiItem(texts[i], EmojiManager.resIds[i]);
            emojiItems.add(emojiItem);
        }
        return map;
    }

    /**
     * Returns the internal list itself, which the picker pages read directly.
     */
    public List<EmojiItem> getEmojiItems() {
        return emojiItems;
    }

    /**
     * Returns the text with an EmojiSpan over each code; text without codes comes back with no
     * spans.
     */
    public SpannableString createSpannable(CharSequence text, int lineHeight, int emojiSize) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            int resId = -1;
            if (codeToResId != null) {
                String emoji = matcher.group();
                // Every match comes from the same codes the map was built from, so the lookup
                // finds an id.
                Integer id = codeToResId.get(emoji);
                resId = id;
            }
            // The span is sized to emojiSize and centered within lineHeight; EXCLUSIVE_EXCLUSIVE
            // keeps text typed at either edge out of the span.
            spannable.setSpan(
                    new EmojiSpan(context, resId, emojiSize, lineHeight),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * One picker entry: the code that stands for the emoji and its drawable.
     */
    public static class EmojiItem {

        public String text;
        @DrawableRes
        public int resId;

        public EmojiItem(String text, int resId) {
            this.text = text;
            this.resId = resId;
        }
    }
}
