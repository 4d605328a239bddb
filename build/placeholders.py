#!/usr/bin/env python3
"""Writes the app's placeholder art into src/main/res (or the res folder given as the first argument).

Every drawable the code names is one plain shape: a small solid PNG (rectangle or circle) in a colour that
tells it apart from its neighbours and its other states, with a short word drawn on it where it stands for a
button or a state, so that a screenshot stays readable. State-list drawables (pressed, selected) are small
XML selectors over two such PNGs. Nothing is drawn by hand or fetched. Run from the repository root:

    python3 build/placeholders.py
"""
import os
import struct
import sys
import zlib

# 5x7 pixel glyphs, one row per number (bit 4 = leftmost pixel).
FONT = {
    'A': (14, 17, 17, 31, 17, 17, 17), 'B': (30, 17, 17, 30, 17, 17, 30), 'C': (15, 16, 16, 16, 16, 16, 15),
    'D': (30, 17, 17, 17, 17, 17, 30), 'E': (31, 16, 16, 30, 16, 16, 31), 'F': (31, 16, 16, 30, 16, 16, 16),
    'G': (15, 16, 16, 23, 17, 17, 15), 'H': (17, 17, 17, 31, 17, 17, 17), 'I': (31, 4, 4, 4, 4, 4, 31),
    'J': (7, 2, 2, 2, 2, 18, 12), 'K': (17, 18, 20, 24, 20, 18, 17), 'L': (16, 16, 16, 16, 16, 16, 31),
    'M': (17, 27, 21, 21, 17, 17, 17), 'N': (17, 25, 21, 19, 17, 17, 17), 'O': (14, 17, 17, 17, 17, 17, 14),
    'P': (30, 17, 17, 30, 16, 16, 16), 'Q': (14, 17, 17, 17, 21, 18, 13), 'R': (30, 17, 17, 30, 20, 18, 17),
    'S': (15, 16, 16, 14, 1, 1, 30), 'T': (31, 4, 4, 4, 4, 4, 4), 'U': (17, 17, 17, 17, 17, 17, 14),
    'V': (17, 17, 17, 17, 17, 10, 4), 'W': (17, 17, 17, 21, 21, 27, 17), 'X': (17, 17, 10, 4, 10, 17, 17),
    'Y': (17, 17, 10, 4, 4, 4, 4), 'Z': (31, 1, 2, 4, 8, 16, 31),
    '0': (14, 17, 19, 21, 25, 17, 14), '1': (4, 12, 4, 4, 4, 4, 14), '2': (14, 17, 1, 2, 4, 8, 31),
    '3': (30, 1, 1, 14, 1, 1, 30), '4': (2, 6, 10, 18, 31, 2, 2), '5': (31, 16, 30, 1, 1, 17, 14),
    '6': (14, 16, 16, 30, 17, 17, 14), '7': (31, 1, 2, 4, 8, 8, 8), '8': (14, 17, 17, 14, 17, 17, 14),
    '9': (14, 17, 17, 15, 1, 1, 14), ' ': (0,) * 7, '<': (2, 4, 8, 16, 8, 4, 2), '>': (8, 4, 2, 1, 2, 4, 8),
    '+': (0, 4, 4, 31, 4, 4, 0), '-': (0, 0, 0, 31, 0, 0, 0), '!': (4, 4, 4, 4, 4, 0, 4),
    '?': (14, 17, 1, 2, 4, 0, 4), '/': (1, 1, 2, 4, 8, 16, 16), '@': (14, 17, 23, 21, 23, 16, 14),
}


def rgb(hex_colour):
    return tuple(int(hex_colour[i:i + 2], 16) for i in (0, 2, 4))


def png(path, w, h, colour, shape='rect', label='', ink='FFFFFF'):
    """A w x h PNG: a solid rectangle or circle, with the label centred on it."""
    bg, fg = rgb(colour) + (255,), rgb(ink) + (255,)
    px = [[bg] * w for _ in range(h)]
    if shape == 'oval':
        for y in range(h):
            for x in range(w):
                dx, dy = (x + 0.5 - w / 2) / (w / 2), (y + 0.5 - h / 2) / (h / 2)
                if dx * dx + dy * dy > 1:
                    px[y][x] = (0, 0, 0, 0)
    label = label.upper()
    if label:
        scale = max(1, min((w - 2) // (6 * len(label) - 1), (h - 2) // 7))
        tw, th = (6 * len(label) - 1) * scale, 7 * scale
        x0, y0 = max(0, (w - tw) // 2), max(0, (h - th) // 2)
        for n, ch in enumerate(label):
            for row, bits in enumerate(FONT[ch]):
                for col in range(5):
                    if bits >> (4 - col) & 1:
                        for sy in range(scale):
                            for sx in range(scale):
                                x, y = x0 + (n * 6 + col) * scale + sx, y0 + row * scale + sy
                                if x < w and y < h:
                                    px[y][x] = fg
    raw = b''.join(b'\0' + bytes(c for p in line for c in p) for line in px)

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)

    with open(path, 'wb') as out:
        out.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                  + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def selector(path, state, on, off):
    """A state list: the 'on' image while the state (pressed, selected, checked) holds, else 'off'."""
    with open(path, 'w') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n'
                  '<selector xmlns:android="http://schemas.android.com/apk/res/android">\n'
                  '    <item android:state_%s="true" android:drawable="@drawable/%s"/>\n'
                  '    <item android:drawable="@drawable/%s"/>\n</selector>\n' % (state, on, off))


BLUE, DARK, LIGHT, GREY, RED, GREEN, GOLD = '1B3F8F', '12306B', 'DDE6F7', '9E9E9E', 'D32F2F', '2E7D32', 'F9A825'

# name: (width, height, colour, shape, label, ink)
IMAGES = {
    # header and action buttons
    'home_navigation_back': (40, 32, LIGHT, 'rect', '<', BLUE),
    'activity_news_comment_red_back': (40, 32, 'FFEBEE', 'rect', '<', RED),
    'order_close_icon': (32, 32, LIGHT, 'rect', 'X', BLUE),
    'activity_invitation_detail_more_normal': (48, 32, LIGHT, 'rect', 'MORE', BLUE),
    'ic_daily_sign': (48, 32, LIGHT, 'rect', 'SIGN', BLUE),
    'ic_modify_info': (48, 32, LIGHT, 'rect', 'EDIT', BLUE),
    'user_center_follow': (64, 28, GREEN, 'rect', '+FOLLOW', 'FFFFFF'),
    'usercenter_followed': (64, 28, GREY, 'rect', 'FOLLOWED', 'FFFFFF'),
    'usercenter_mutual_attention': (64, 28, BLUE, 'rect', 'MUTUAL', 'FFFFFF'),
    'add_attention': (64, 28, GREEN, 'rect', '+FOLLOW', 'FFFFFF'),
    'already_attentioned': (64, 28, GREY, 'rect', 'FOLLOWED', 'FFFFFF'),
    'mutual_attention': (64, 28, BLUE, 'rect', 'MUTUAL', 'FFFFFF'),
    'cancle_attention': (64, 28, 'BDBDBD', 'rect', 'UNFOLLOW', '424242'),
    # two-state images set by the code
    'activity_invitation_detail_collect': (32, 32, GOLD, 'rect', 'FAV', 'FFFFFF'),
    'activity_invitation_detail_uncollect': (32, 32, 'E0E0E0', 'rect', 'FAV', '616161'),
    'activity_invitation_detail_praise_pressed': (32, 32, RED, 'rect', 'LIKE', 'FFFFFF'),
    'activity_invitation_detail_praise_normal': (32, 32, 'E0E0E0', 'rect', 'LIKE', '616161'),
    'activity_news_comment_praised': (32, 16, RED, 'rect', 'LIKE', 'FFFFFF'),
    'activity_news_comment_praise': (32, 16, 'E0E0E0', 'rect', 'LIKE', '616161'),
    'activity_report_rb_click': (24, 24, BLUE, 'oval', '+', 'FFFFFF'),
    'activity_report_rb_normal': (24, 24, 'E0E0E0', 'oval', '', '616161'),
    'address_item_selected': (24, 24, RED, 'oval', '+', 'FFFFFF'),
    'address_item_unselected': (24, 24, 'E0E0E0', 'oval', '', '616161'),
    'push_on_ic': (48, 24, GREEN, 'rect', 'ON', 'FFFFFF'),
    'push_off_ic': (48, 24, 'BDBDBD', 'rect', 'OFF', '424242'),
    'dot_current_ic': (8, 8, BLUE, 'oval', '', BLUE),
    'dot_ic': (8, 8, 'BDBDBD', 'oval', '', 'BDBDBD'),
    'fragment_user_sex_boy': (16, 16, '1E88E5', 'oval', 'M', 'FFFFFF'),
    'fragment_user_sex_girl': (16, 16, 'EC407A', 'oval', 'F', 'FFFFFF'),
    'keyboard': (40, 32, LIGHT, 'rect', 'KEY', BLUE),
    'ic_play': (40, 32, '424242', 'rect', 'PLAY', 'FFFFFF'),
    'ic_pause': (40, 32, '424242', 'rect', 'II', 'FFFFFF'),
    'video_fullscreen': (40, 32, '424242', 'rect', 'FULL', 'FFFFFF'),
    'ic_quit_fullscreen': (40, 32, '424242', 'rect', 'EXIT', 'FFFFFF'),
    'mall_good_list_default': (16, 16, 'BDBDBD', 'rect', '-', '424242'),
    'mall_good_list_aes': (16, 16, RED, 'rect', '<', 'FFFFFF'),
    'mall_good_list_desc': (16, 16, RED, 'rect', '>', 'FFFFFF'),
    # backgrounds behind text (light, so the text on them stays readable)
    'calendar_sign_day': (32, 32, 'C8E6C9', 'oval', '', GREEN),
    'today_bg': (32, 32, 'FFE0B2', 'oval', '', 'E65100'),
    'mark': (32, 32, 'BBDEFB', 'oval', '', BLUE),
    'game_result_win_bg': (24, 24, '66BB6A', 'rect', '', 'FFFFFF'),
    'game_result_tie_bg': (24, 24, '9E9E9E', 'rect', '', 'FFFFFF'),
    'game_result_lose_bg': (24, 24, 'EF5350', 'rect', '', 'FFFFFF'),
    'news_tag_ad_bg': (24, 12, 'FFE082', 'rect', '', 'FFFFFF'),
    'news_tag_club_bg': (24, 12, 'BBDEFB', 'rect', '', 'FFFFFF'),
    'news_tag_game_bg': (24, 12, 'C8E6C9', 'rect', '', 'FFFFFF'),
    'news_tag_notice_bg': (24, 12, 'FFCDD2', 'rect', '', 'FFFFFF'),
    'news_tag_video_bg': (24, 12, 'E1BEE7', 'rect', '', 'FFFFFF'),
    'news_comment_news_tag_bg': (24, 12, 'FFCDD2', 'rect', '', 'FFFFFF'),
    'order_state_btn_bg': (24, 12, 'EEEEEE', 'rect', '', 'FFFFFF'),
    'expedition_blue_button_shape': (24, 12, '90CAF9', 'rect', '', 'FFFFFF'),
    'expedition_gray_button_shape': (24, 12, 'E0E0E0', 'rect', '', 'FFFFFF'),
    'activity_enroll_detail_input_gray_shape': (24, 12, 'F5F5F5', 'rect', '', 'FFFFFF'),
    'simple_line_divider': (2, 1, 'E0E0E0', 'rect', '', 'FFFFFF'),
    'shadow': (8, 2, '757575', 'rect', '', 'FFFFFF'),
    'lineup_green_bg': (160, 240, '43A047', 'rect', 'PITCH', 'FFFFFF'),
    # match events
    'event_goal_ic': (20, 20, GREEN, 'oval', 'G', 'FFFFFF'),
    'event_owngoal_ic': (20, 20, '6D4C41', 'oval', 'OG', 'FFFFFF'),
    'event_point_goal_ic': (20, 20, '00897B', 'oval', 'P', 'FFFFFF'),
    'event_point_miss_ic': (20, 20, '757575', 'oval', 'PM', 'FFFFFF'),
    'event_assist_ic': (20, 20, '1E88E5', 'oval', 'A', 'FFFFFF'),
    'event_yellow_ic': (14, 20, 'FDD835', 'rect', '', '000000'),
    'event_d_yellow_ic': (14, 20, 'FDD835', 'rect', '2', RED),
    'event_red_ic': (14, 20, 'E53935', 'rect', '', 'FFFFFF'),
    'event_injury_ic': (20, 20, 'FB8C00', 'oval', '+', 'FFFFFF'),
    'lineup_goalkeeper_avatar': (24, 24, 'FDD835', 'oval', 'GK', '000000'),
    'lineup_player_avatar': (24, 24, BLUE, 'oval', 'P', 'FFFFFF'),
    'enroll_queue': (64, 64, GOLD, 'oval', 'WAIT', 'FFFFFF'),
    'enroll_result_fail': (64, 64, RED, 'oval', 'FAIL', 'FFFFFF'),
    # pictures standing in for loaded images, avatars and logos
    'default_news_bg': (160, 90, 'CFD8DC', 'rect', 'IMAGE', '546E7A'),
    'default_news_big_bg': (320, 180, 'CFD8DC', 'rect', 'IMAGE', '546E7A'),
    'default_carousel_image': (320, 160, 'B0BEC5', 'rect', 'BANNER', '37474F'),
    'test_circle_invitation_image': (160, 90, 'CFD8DC', 'rect', 'IMAGE', '546E7A'),
    'issue_select_image_bg': (64, 64, 'ECEFF1', 'rect', '+', '90A4AE'),
    'activity_issue_image_bg': (64, 64, 'ECEFF1', 'rect', '+', '90A4AE'),
    'default_big_avatar': (96, 96, '90A4AE', 'oval', 'USER', 'FFFFFF'),
    'default_small_avatar': (40, 40, '90A4AE', 'oval', 'U', 'FFFFFF'),
    'slidingmenu_user_icon': (48, 48, '90A4AE', 'oval', 'U', 'FFFFFF'),
    'fragment_user_icon': (64, 64, '90A4AE', 'oval', 'U', 'FFFFFF'),
    'circle_list_user_icon': (40, 40, '90A4AE', 'oval', 'U', 'FFFFFF'),
    'test_circle_user_icon': (40, 40, '90A4AE', 'oval', 'U', 'FFFFFF'),
    'circle_list_topics_icon': (48, 48, 'B0BEC5', 'rect', 'IMG', '37474F'),
    'activity_home_news_readed_icon': (48, 48, 'B0BEC5', 'rect', 'IMG', '37474F'),
    'share_logo': (64, 64, BLUE, 'rect', 'SH', 'FFFFFF'),
    'icon_shenhua_official': (64, 64, BLUE, 'rect', 'SH', 'FFFFFF'),
    'splash_logo': (64, 64, BLUE, 'rect', 'SH', 'FFFFFF'),
    'mall_recommend': (48, 20, RED, 'rect', 'HOT', 'FFFFFF'),
    'landlord': (24, 16, GOLD, 'rect', 'OP', 'FFFFFF'),
    'activity_invitation_landlord': (24, 16, GOLD, 'rect', 'OP', 'FFFFFF'),
    'new_message': (12, 12, RED, 'oval', '', RED),
    'user_center_remind': (12, 12, GOLD, 'oval', '', GOLD),
    # buttons that only the layouts show
    'search_icon': (48, 32, LIGHT, 'rect', 'FIND', BLUE),
    'button_prev': (32, 32, LIGHT, 'rect', '<', BLUE),
    'button_next': (32, 32, LIGHT, 'rect', '>', BLUE),
    'button_at': (32, 32, LIGHT, 'rect', '@', BLUE),
    'button_image': (40, 32, LIGHT, 'rect', 'IMG', BLUE),
    'button_album': (48, 32, LIGHT, 'rect', 'ALBUM', BLUE),
    'button_cart': (48, 32, LIGHT, 'rect', 'CART', BLUE),
    'button_top': (40, 32, LIGHT, 'rect', 'TOP', BLUE),
    'button_wechat': (64, 32, GREEN, 'rect', 'WECHAT', 'FFFFFF'),
    'button_lock': (24, 24, '757575', 'rect', 'L', 'FFFFFF'),
    'button_invalid': (64, 24, '757575', 'rect', 'INVALID', 'FFFFFF'),
    'button_position': (4, 32, RED, 'rect', '', RED),
    'icon_signed': (16, 16, GREEN, 'oval', '', GREEN),
    'icon_match': (16, 16, BLUE, 'oval', '', BLUE),
    'icon_today': (16, 16, 'E65100', 'oval', '', 'E65100'),
    'icon_birthday': (16, 16, 'EC407A', 'oval', '', 'EC407A'),
}

# name: (state, width, height, on colour, off colour, label); the two images are <name>_on and <name>_off
STATE_LISTS = {
    'common_back_selector': ('pressed', 40, 32, '90A4C8', LIGHT, '<'),
    'common_issue_selector': ('pressed', 48, 32, '90A4C8', LIGHT, 'POST'),
    'common_notification_selector': ('pressed', 48, 32, '90A4C8', LIGHT, 'MSG'),
    'main_home_navigation_selector': ('pressed', 48, 32, '90A4C8', LIGHT, 'MENU'),
    'mall_order_selector': ('pressed', 48, 32, '90A4C8', LIGHT, 'ORDER'),
    'share_press_selector': ('pressed', 48, 32, '90A4C8', LIGHT, 'SHARE'),
    'after_service_selector': ('pressed', 48, 32, '90A4C8', LIGHT, 'AFTER'),
    'activity_mall_service_explain_selector': ('pressed', 48, 32, '90A4C8', LIGHT, 'HELP'),
    'activity_issue_face_selector': ('pressed', 40, 32, '90A4C8', LIGHT, 'FACE'),
    'common_main_bottom_home': ('selected', 32, 32, BLUE, 'BDBDBD', 'H'),
    'common_main_bottom_competition': ('selected', 32, 32, BLUE, 'BDBDBD', 'M'),
    'common_main_bottom_circle': ('selected', 32, 32, BLUE, 'BDBDBD', 'C'),
    'common_main_bottom_data': ('selected', 32, 32, BLUE, 'BDBDBD', 'D'),
    'common_main_bottom_user': ('selected', 32, 32, BLUE, 'BDBDBD', 'U'),
}

EMOJI = ('aini aoteman baibai beishang bishi bizui buyao chanzui chijing chitangyuan dahaqian dangao ding duixiang '
         'fahongbao feiji feizao fuyun ganbei ganmao geili good guzhang haha haixiu han hehe heixian heng huatong '
         'huaxin hufen jiong jiyan keai kelian ku kun lai landelini lazhu lei liwu lvsidai madaochenggong meng '
         'nanhaier nu numa nvhaier ok qian qinqin ruo shachenbao shangxin shengbing shenma shenshou shikao shiwang '
         'shuai shuijiao taikaixin taiyang touxiao travel tu tuzi v5 wabishi weibo weifeng weiguan weiqu woshou xi '
         'xianhua xiayu xin xiongmao xixi xu ye yinxian yinyue yiwen youhengheng yueliang yun zhajipijiu '
         'zhaoxiangji zhi zhong zhuakuang zhutou zuiyou zuohengheng').split()


def hue(n, total):
    """A distinct mid-tone colour for the n-th of total items."""
    import colorsys
    r, g, b = colorsys.hsv_to_rgb(n / total, 0.55, 0.85)
    return '%02X%02X%02X' % (int(r * 255), int(g * 255), int(b * 255))


def main():
    res = sys.argv[1] if len(sys.argv) > 1 else 'src/main/res'
    drawable, mipmap = os.path.join(res, 'drawable'), os.path.join(res, 'mipmap')
    os.makedirs(drawable, exist_ok=True)
    os.makedirs(mipmap, exist_ok=True)
    for name, (w, h, colour, shape, label, ink) in IMAGES.items():
        png(os.path.join(drawable, name + '.png'), w, h, colour, shape, label, ink)
    for name, (state, w, h, on, off, label) in STATE_LISTS.items():
        png(os.path.join(drawable, name + '_on.png'), w, h, on, 'rect', label, 'FFFFFF')
        png(os.path.join(drawable, name + '_off.png'), w, h, off, 'rect', label, BLUE if off == LIGHT else '616161')
        selector(os.path.join(drawable, name + '.xml'), state, name + '_on', name + '_off')
    for n, name in enumerate(EMOJI):
        png(os.path.join(drawable, 'emo_' + name + '.png'), 32, 32, hue(n, len(EMOJI)), 'oval', name[:2], '000000')
    png(os.path.join(mipmap, 'ic_launcher.png'), 48, 48, BLUE, 'rect', 'SH', 'FFFFFF')


if __name__ == '__main__':
    main()
