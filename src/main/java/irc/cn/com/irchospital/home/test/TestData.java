/*
 * Builds lists of ten CommunityBean items for test screens, with only the item type set on each.
 * getTestData does the work, and the other list methods just pass it a fixed type: -1 means mixed
 * random types, and 1, 2 or 3 set that type on every item. In mixed mode one random position is
 * always type 4 and the rest are 1 to 3. getArticleDetail returns a fixed string constant and does
 * not depend on the list methods.
 */
package irc.cn.com.irchospital.home.test;

import irc.cn.com.irchospital.home.bean.CommunityBean;

import java.util.ArrayList;
import java.util.List;

public class TestData {
    public static List<CommunityBean> getCommunityData() {
        // Passing -1 selects the mixed mode, so the caller gets random types 1 to 3 with exactly
        // one item of type 4.
        return getTestData(-1);
    }

    /**
     * An itemType other than -1 overrides both the random type and the type-4 slot, so every item
     * in the list gets that type.
     */
    public static List<CommunityBean> getTestData(int itemType) {
        List<CommunityBean> list = new ArrayList<>();
        // Math.random() is in [0, 1), so this yields 0 to 9, always a valid index for the ten-item
        // loop. For example, 0.73 gives 7.
        int stickIndex = (int)(Math.random()*10);
        for (int i = 0; i < 10; i++) {
            CommunityBean item = new CommunityBean();
            // Gives 1, 2 or 3, since the value before truncation lies in [1, 4). For example, 0.95
            // * 3 + 1 = 3.85 truncates to 3.
            int type = (int)(Math.random()*3+1);
            if(i == stickIndex){
                // Only one index matches stickIndex, so at most one item per list is type 4, and
                // in mixed mode exactly one.
                type = 4;
            }
            if(itemType == -1){
                item.setItemType(type);
            }else {
                item.setItemType(itemType);
            }
            list.add(item);
        }
        return list;
    }

    public static List<CommunityBean> getArticleData() {
        return getTestData(1);
    }

    public static List<CommunityBean> getAudioData() {
        return getTestData(2);
    }

    public static List<CommunityBean> getVideoData() {
        return getTestData(3);
    }

    public static String getArticleDetail() {

        // Returns the same constant on every call, with no randomness, unlike the list builders.
        return "PHAgc3R5bGU9J2ZvbnQtc2l6ZTogMTRweDtmb250LWZhbWlseTog5b6u6L2v6ZuF6buROyc+5pyJ5Zug5omN5pyJ5p6c77yM5a+55LqO55a+55eF5Lmf5piv5aaC5q2k44CC5omA5Lul5rK755aX55a+55eF5pyA5YWI5om+55qE5bCx5piv55eF5Zug77yM5Y+q5pyJ55+l6YGT55eF5Zug5omN6IO95aSf5a+555eH5LiL6I2v77yM6YKj5LmI5b+D6IKM54KO55qE5Y+R55eF5Zug57Sg5pyJ5pe25LiK6Z2i5ZGiP+S7iuWkqe+8jOWcqOi/memHjOS4uuWkp+WutuiusuS4gOiusuW/g+iCjOeCjueahOWFreWkp+WPkeeXheWboOe0oO+8jOW4jOacm+iDveWkn+W4ruWKqeWIsOWkp+Wutu+8jOS4i+mdouWwseiuqeaIkeS7rOS4gOi1t+adpeeci+eci+WQp+OAgjwvcD48cCBzdHlsZT0nZm9udC1zaXplOiAxNHB4O2ZvbnQtZmFtaWx5OiDlvq7ova/pm4Xpu5E7Jz48aW1nIHNyYz0iaHR0cDovL3ZpZGVvLmlyZWFsY2FyZS5jb20vaW1hZ2VzL2xpYnJhcnkvMWViNjM2MGJkODBjNDAwMjhlYzkwYzgxMzUwYjI1OTMucG5nIi8+PC9wPjxwIHN0eWxlPSdmb250LXNpemU6IDE0cHg7Zm9udC1mYW1pbHk6IOW+rui9r+mbhem7kTsnPjHjgIHnu4boj4zmhJ/mn5PvvIznu4boj4zlkoznl4Xmr5Lmt7flkIjmhJ/mn5Pml7bvvIzlj6/og73otbfljY/lkIzoh7Tnl4XkvZznlKjjgII8L3A+PHAgc3R5bGU9J2ZvbnQtc2l6ZTogMTRweDtmb250LWZhbWlseTog5b6u6L2v6ZuF6buROyc+MuOAgeWmiuWooO+8jOWmiuWooOWPr+S7peWinuW8uueXheavkuWcqOW/g+iCjOWGheeahOe5geaulu+8jOaJgOiwk+WbtOS6p+acn+W/g+iCjOeXheWPr+iDveaYr+eXheavkuaEn+afk+aJgOiHtOOAgjwvcD48cCBzdHlsZT0nZm9udC1zaXplOiAxNHB4O2ZvbnQtZmFtaWx5OiDlvq7ova/pm4Xpu5E7Jz4z44CB6L+H5bqm6L+Q5Yqo77yM6L+Q5Yqo5Y+v6Ie055eF5q+S5Zyo5b+D6IKM5YaF57mB5q6W5aSN5Yi25Yqg5Ymn77yM5Yqg6YeN5b+D6IKM54KO55eH5ZKM5Z2P5q2744CCPC9wPjxwIHN0eWxlPSdmb250LXNpemU6IDE0cHg7Zm9udC1mYW1pbHk6IOW+rui9r+mbhem7kTsnPjTjgIHljJblrabjgIHniannkIbmiJboja/nianmiYDoh7TnmoTlv4Pogozngo7ljJblrablk4HmiJboja/nianlpoLlkJDmoLnntKDjgIHkuInku7fplJHjgIHpmL/pnInntKDnrYnvvIzmiJbnlLXop6PotKjlubPooaHlpLHosIPlpoLnvLrpkr7miJbpkr7ov4flpJrml7bvvIzlnYflj6/pgKDmiJDlv4PogozmjZ/lrrPvvIznl4XnkIbkuIrmnInngo7mgKflj5jljJY75b+D6ISP5Yy66L+H5bqm5pS+5bCE77yM5Lmf5Y+v5byV6LW357G75Ly855qE54KO5oCn5Y+Y5YyW44CCPC9wPjxwIHN0eWxlPSdmb250LXNpemU6IDE0cHg7Zm9udC1mYW1pbHk6IOW+rui9r+mbhem7kTsnPjXjgIHov5Dliqjov4fph4/vvIzpgILph4/nmoTov5DliqjkuI3ku4Xlj6/ku6Xlop7lvLrouqvkvZPnmoTlhY3nlqvlipvvvIzov5jlj6/ku6Xkv4Pov5vooYDmtrLlvqrnjq/vvIzliqDlvLrmlrDpmYjku6PosKLjgILlj43kuYvvvIzlpoLmnpzov5Dliqjov4fph4/nmoTor53kvJrliqDlv6vnl4Xmr5LlnKjlv4PogozlhoXnmoTnuYHmrpbpgJ/luqbvvIzlv4Pogozngo7nl4fnirblsLHkvJrlh7rnjrDjgII8L3A+PHAgc3R5bGU9J2ZvbnQtc2l6ZTogMTRweDtmb250LWZhbWlseTog5b6u6L2v6ZuF6buROyc+NuOAgeWFtuS7luWboOe0oO+8jOiQpeWFu+S4jeiJr++8jOmrmOeDreWvkuWGt++8jOe8uuawpyjnvLrmsKfor5HvvJrmmK/mjIflm6Dnu4Tnu4fnmoTmsKfmsJTkvpvlupTkuI3otrPmiJbnlKjmsKfpmpznoo3vvIzogIzlr7zoh7Tnu4Tnu4fnmoTku6PosKLjgIHlip/og73lkozlvaLmgIHnu5PmnoTlj5HnlJ/lvILluLjlj5jljJbnmoTnl4XnkIbov4fnqIvjgIIp44CB6L+H5bqm6aWu6YWS562J77yM5Z2H5Y+v6K+x5Y+R55eF5q+S5oCn5b+D6IKM54KO44CCPC9wPjxwIHN0eWxlPSdmb250LXNpemU6IDE0cHg7Zm9udC1mYW1pbHk6IOW+rui9r+mbhem7kTsnPuS4iumdouaJgOivtOeahOW/g+iCjOeCjuWPkeeXheeahOWFreWkp+WboOe0oOeahOivpue7huWGheWuue+8jOebuOS/oeWkp+WutumDveefpemBk+aAjuS5iOWOu+WBmuS6huWQp+OAguWvueS6juW/g+iCjOeCju+8jOWkp+WutuimgeWBmuWlvemihOmYsueahOaWueazle+8jOWkmuWBmuS4gOS6m+acieawp+eahOi/kOWKqO+8jOazqOaEj+WvueS6juW/g+iEj+aWuemdoueahOaKpOeQhuS7peWPiuS/neWBpe+8jOWkmuWQg+S4gOS6m+WvueW/g+iEj+acieebiueahOmjn+eJqe+8jOi/meS6m+WvueS6jumihOmYsuW/g+iCjOeCjumDvei1t+edgOS4jeWPr+Wwj+inkeeahOS9nOeUqOOAgjwvcD4=";
    }
}
