/*
 * Turns emoji text codes inside a string into inline image spans. On the first getInstance call,
 * the constructor loads the emoji texts from resources. It pairs each text by position with
 * DEFAULT_EMOJI_RES_IDS into a lookup map and an item list, then compiles one regex that matches
 * any of the texts. addEmojiSpans runs that regex over the input, looks up each match's drawable
 * and covers the matched characters with a CenteredEmojiSpan. getEmojiList exposes the same pairs
 * in array order.
 */
package com.cymevio.shenhua.ui.util.emoji;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.Spanned;
import android.text.SpannableString;

import com.cymevio.shenhua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析表情字符串的类
 */
public class EmojiParser {

    /**
     * Created lazily by getInstance and kept for the life of the process, holding the application
     * context rather than an activity.
     */
    private static EmojiParser sInstance = null;

    private Context mContext;

    /**
     * Entry i must belong to entry i of the default_emoji_texts array. buildEmojiToRes only checks
     * that the two lengths are equal, so reordering one side without the other silently attaches
     * texts to the wrong images.
     */
    public static final int[] DEFAULT_EMOJI_RES_IDS = {
            R.drawable.emo_aini,
            R.drawable.emo_baibai,
            R.drawable.emo_beishang,
            R.drawable.emo_bishi,
            R.drawable.emo_bizui,
            R.drawable.emo_chanzui,
            R.drawable.emo_chijing,
            R.drawable.emo_dahaqian,
            R.drawable.emo_ganmao,
            R.drawable.emo_guzhang,
            R.drawable.emo_haha,
            R.drawable.emo_haixiu,
            R.drawable.emo_han,
            R.drawable.emo_hehe,
            R.drawable.emo_heixian,
            R.drawable.emo_heng,
            R.drawable.emo_huaxin,
            R.drawable.emo_jiyan,
            R.drawable.emo_keai,
            R.drawable.emo_kelian,
            R.drawable.emo_ku,
            R.drawable.emo_kun,
            R.drawable.emo_landelini,
            R.drawable.emo_nu,
            R.drawable.emo_numa,
            R.drawable.emo_qian,
            R.drawable.emo_qinqin,
            R.drawable.emo_shengbing,
            R.drawable.emo_shikao,
            R.drawable.emo_shiwang,
            R.drawable.emo_shuai,
            R.drawable.emo_taikaixin,
            R.drawable.emo_touxiao,
            R.drawable.emo_tu,
            R.drawable.emo_wabishi,
            R.drawable.emo_weiqu,
            R.drawable.emo_xixi,
            R.drawable.emo_xu,
            R.drawable.emo_yinxian,
            R.drawable.emo_yiwen,
            R.drawable.emo_youhengheng,
            R.drawable.emo_zhuakuang,
            R.drawable.emo_zuohengheng,
            R.drawable.emo_aoteman,
            R.drawable.emo_chitangyuan,
            R.drawable.emo_ding,
            R.drawable.emo_duixiang,
            R.drawable.emo_feizao,
            R.drawable.emo_lei,
            R.drawable.emo_madaochenggong,
            R.drawable.emo_nanhaier,
            R.drawable.emo_nvhaier,
            R.drawable.emo_shenshou,
            R.drawable.emo_shuijiao,
            R.drawable.emo_travel,
            R.drawable.emo_tuzi,
            R.drawable.emo_xiongmao,
            R.drawable.emo_yun,
            R.drawable.emo_zhajipijiu,
            R.drawable.emo_zhutou,
            R.drawable.emo_zuiyou,
            R.drawable.emo_buyao,
            R.drawable.emo_dangao,
            R.drawable.emo_fahongbao,
            R.drawable.emo_feiji,
            R.drawable.emo_fuyun,
            R.drawable.emo_ganbei,
            R.drawable.emo_geili,
            R.drawable.emo_good,
            R.drawable.emo_huatong,
            R.drawable.emo_hufen,
            R.drawable.emo_jiong,
            R.drawable.emo_lai,
            R.drawable.emo_lazhu,
            R.drawable.emo_liwu,
            R.drawable.emo_lvsidai,
            R.drawable.emo_meng,
            R.drawable.emo_ok,
            R.drawable.emo_ruo,
            R.drawable.emo_shachenbao,
            R.drawable.emo_shangxin,
            R.drawable.emo_shenma,
            R.drawable.emo_taiyang,
            R.drawable.emo_v5,
            R.drawable.emo_weibo,
            R.drawable.emo_weifeng,
            R.drawable.emo_weiguan,
            R.drawable.emo_woshou,
            R.drawable.emo_xi,
            R.drawable.emo_xianhua,
            R.drawable.emo_xiayu,
            R.drawable.emo_xin,
            R.drawable.emo_ye,
            R.drawable.emo_yinyue,
            R.drawable.emo_yueliang,
            R.drawable.emo_zhaoxiangji,
            R.drawable.emo_zhi,
            R.drawable.emo_zhong
    };
    /**
     * Pairs one emoji text with its drawable id for callers that list the emoji set.
     */
    public static class EmojiItem{
        public EmojiItem(String descript,@DrawableRes int res){
            emojiDescription=descript;
            drawableRes=res;
        }
        public String emojiDescription;
        public @DrawableRes int drawableRes;
    }
    /**
     * Filled as a side effect of buildEmojiToRes, one item per array position, and returned as the
     * live list by getEmojiList.
     */
    private final List<EmojiItem> mEmojiItemList = new ArrayList<>();

    private String[] mEmojiTexts;
    /**
     * Maps emoji text to drawable id; if a text appeared twice, put would keep the later id while
     * the item list kept both entries.
     */
    private final HashMap<String, Integer> mEmojiToRes;
    private Pattern mPattern;
    private EmojiParser(Context context) {
        mContext = context;
        // Must be loaded before the two builders run, since both read mEmojiTexts.
        mEmojiTexts = mContext.getResources().getStringArray(R.array.default_emoji_texts);
        mEmojiToRes = buildEmojiToRes();
        mPattern = buildPattern();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static EmojiParser getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EmojiParser(context.getApplicationContext());
        }

        return sInstance;
    }

    /**
     * Builds an alternation of quoted literals. For example, texts "[a]" and "[b]" become
     * "(\Q[a]\E|\Q[b]\E)", so brackets and other regex characters match literally. Alternatives
     * are tried left to right, so when one text is a prefix of another, the one earlier in the
     * array wins at that position.
     */
    private Pattern buildPattern() {
        final StringBuilder patternString = new StringBuilder(mEmojiTexts.length * 3);

        patternString.append('(');
        for (final String s : mEmojiTexts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Swaps the trailing '|' left by the loop for the closing parenthesis.
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        return Pattern.compile(patternString.toString());
    }

    private HashMap<String, Integer> buildEmojiToRes() {
        // Fails construction outright when the text and drawable arrays differ in length.
        if (DEFAULT_EMOJI_RES_IDS.length != mEmojiTexts.length) {
            throw new IllegalStateException("表情和资源文件不匹配");
        }
        final HashMap<String, Integer> emojiToRes = new HashMap<String, Integer>(mEmojiTexts.length);

        for (int i = 0; i < mEmojiTexts.length; i++) {
            emojiToRes.put(mEmojiTexts[i], DEFAULT_EMOJI_RES_IDS[i]);
            EmojiItem emojiItem=new EmojiItem(mEmojiTexts[i],DEFAULT_EMOJI_RES_IDS[i]);
            mEmojiItemList.add(emojiItem);
        }

        return emojiToRes;
    }

    public List<EmojiItem> getEmojiList(){
       return mEmojiItemList;
    }

    /**
     * 使用自己的CenteredEmojiSpan实现
     * @param text
     * @return
     */
    public CharSequence addEmojiSpans(CharSequence text,int textSize){
        return addEmojiSpans(text,textSize,-1);
    }

    /**
     * Each match gets its own span covering exactly the matched characters, so the text keeps its
     * length. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its
     * edges. The two-argument overload passes -1 for emojiSize.
     */
    public SpannableString addEmojiSpans(CharSequence text,int textSize,int emojiSize){
        SpannableString spannable = new SpannableString(text);

        final Matcher matcher = mPattern.matcher(text);
        CenteredEmojiSpan centeredEmojiSpan;
        while (matcher.find()) {
            // Every match is one of mEmojiTexts because the pattern is built only from them, so
            // the key is present in the map.
            int resId = mEmojiToRes.get(matcher.group());
            centeredEmojiSpan=new CenteredEmojiSpan(mContext,resId,emojiSize,textSize);
            spannable.setSpan(centeredEmojiSpan, matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
