/*
 * Checks whether a given MAC address string is on an allowlist. getIsLegalMacAddress(Context,
 * String) loads a JSON array of strings from the app asset "macaddress.json" through
 * getMacAddressList(Context). It passes the input through Platform.cleanMacAddress and then tests
 * for an exact entry in that list. Any failure while reading or parsing becomes a null list, which
 * the check treats as "not allowed". The null-tolerant close helper is called from the reader's
 * finally block, and a no-argument overload builds a fixed list of strings in code that the check
 * does not consult. No state is kept between calls, so each check re-reads the asset.
 */
package com.daldevan.findmodel.common.utils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.norvavel.commonframework.common.base.utils.JsonUtils;
import com.norvavel.commonframework.common.base.utils.Platform;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so each call is independent and nothing persists
 * between checks.
 */
public class MacAddressUtils {


    /**
     * Returns true only when three things hold: the asset list loaded, it is non-empty, and it
     * contains the cleaned input. If the cleaned input is X and the list holds X, the result is
     * true. If the asset is missing, the reader returns null and the result is false. If the asset
     * holds "[]", the empty check gives false. The parameter is named activity, but only
     * getResources() is used on it, so any Context with the app's resources will do.
     */
    public static boolean getIsLegalMacAddress(Context activity, String macAddress) {
        // The asset is opened and parsed again on every call with no caching, so repeated checks
        // repeat the file I/O and the JSON parsing.
        List<String> list = getMacAddressList(activity);
        // The null check covers every failure path of the reader, which all return null. The size
        // check skips normalisation and lookup when the array is empty.
        if (list != null && list.size() > 0) {
            // Only the input is normalised; the asset entries are compared exactly as stored, so
            // they must already be in whatever form cleanMacAddress produces. Reassigning the
            // parameter has no effect on the caller's variable.
            macAddress = Platform.cleanMacAddress(macAddress);
            // ArrayList.contains compares with String.equals, so the match is exact and
            // case-sensitive, found by a linear scan over the entries.
            if (list.contains(macAddress)) {
                return true;
            }
        }
        // Reached for a null list, an empty list or no match alike; callers get the same false and
        // cannot tell these cases apart.
        return false;
    }

    /**
     * Reads the whole "macaddress.json" asset, decodes it as UTF-8 and parses it as a JSON list of
     * strings. It returns the parsed list, or null if any step throws or memory runs out.
     */
    public static List<String> getMacAddressList(Context activity) {
        // Declared outside the try so the finally block can reach it; it stays null when open
        // fails, which close tolerates.
        InputStream inputStream = null;
        try {
            // AssetManager.open throws an IOException when no asset has this name; the Exception
            // clause below catches it and the method returns null.
            inputStream = activity.getResources().getAssets().open("macaddress.json");
            // The buffer is sized from available() and filled by a single read call, so memory use
            // grows with the asset size. A very large asset can end in the OutOfMemoryError branch
            // instead of a result.
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            // Naming the charset as a string can throw the checked UnsupportedEncodingException,
            // which the generic Exception clause also covers.
            String resultString = new String(buffer, "utf-8");
            // The anonymous TypeToken subclass keeps the full generic type ArrayList<String> at
            // runtime, which type erasure would otherwise drop, so the parser can be told the
            // element type.
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            // Expects the asset to be a JSON array of strings, for example ["A","B"]. The cast
            // checks only the raw ArrayList class at runtime. If the parser returns another List
            // implementation, the resulting ClassCastException is caught below and the method
            // returns null.
            return (ArrayList<String>) JsonUtils.parseJsonList(resultString, type);
        } catch (Exception e) {
            // Every Exception, from I/O, decoding, parsing or the cast, is only logged through the
            // stack trace and then falls through to the null return.
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error rather than an Exception, so it needs its own clause.
            // It asks the VM for a collection and falls through to the null return without logging
            // anything.
            System.gc();
        } finally {
            // Runs on the success path as well, after the return value is computed and before it
            // reaches the caller, so the stream is closed on every path out of the try.
            close(inputStream);
        }
        // Null means failure. A readable asset holding an empty JSON array yields an empty list
        // instead, and the legality check treats both the same way.
        return null;
    }


    /**
     * Closes any Closeable while tolerating null. A failing close only prints its stack trace, so
     * it never throws from a finally block, where a new exception would replace the method's
     * return value or an earlier exception.
     */
    public static void close(Closeable closeable) {
        // Needed because the reader's stream stays null when opening the asset fails, and the
        // finally block still calls this.
        if (closeable != null) {
            try {
                // An IOException from close is caught next; other runtime exceptions from close
                // are not caught here and would propagate.
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an in-code list of entries written as twelve uppercase hexadecimal characters with no
     * separators. The asset-based check above does not read it. A lookup against this list only
     * matches input in exactly that form, because contains uses String.equals. A lowercase or
     * colon-separated form of an entry would not match.
     */
    public static List<String> getMacAddressList() {
        // A fresh ArrayList is created on each call, so a caller may add or remove entries without
        // affecting the list later callers receive. It starts at the default capacity and grows as
        // entries are appended.
        List<String> list = new ArrayList<>();
        // Entries keep their insertion order in the returned list; contains scans in that order,
        // so position changes only lookup time, not the result.
        list.add("F026F4409DDE");
        list.add("CD25354B5398");
        list.add("F50663A4EB94");
        list.add("FE3C921A07C6");
        list.add("C440073C44E0");
        list.add("C6BCB5AFE88D");
        list.add("E6567B7ABA13");
        list.add("FC55C97FA7C9");
        list.add("DAA32D2A252D");
        list.add("D6FAAFE52BF3");
        list.add("EC1E56ABA873");
        list.add("C7AA2199D5D4");
        list.add("C3403CA09CE4");
        list.add("D89D17B41747");
        list.add("DD78BEB06A8B");
        list.add("F1F6684904B3");
        list.add("F45CDB59C363");
        list.add("C9D9C62ADCEE");
        list.add("CF1AF4D966A7");
        list.add("D3E5964156BD");
        list.add("F79734A42F2D");
        list.add("DCF4FB0B88AB");
        list.add("DF3A0FF62849");
        list.add("E4F8BC15116E");
        list.add("F6DBD777F266");
        list.add("ED708C62455C");
        list.add("DB55BFD6A9D4");
        list.add("DC52B69C8016");
        list.add("E067EB841548");
        list.add("F278BAA20BB7");
        list.add("CA5EE622E27C");
        list.add("F6739813F654");
        list.add("FFC2B945E99F");
        list.add("DCA47C1FFB9A");
        list.add("D2243B766325");
        list.add("C1507F03B48A");
        list.add("D802DE6D25D5");
        list.add("C7D49998EF11");
        list.add("D4D14EF9FD07");
        list.add("D0A370B772C9");
        list.add("E8EEFAC13692");
        list.add("D5F06BCFC96F");
        list.add("EAFF9A12C029");
        list.add("ECA79F308B38");
        list.add("C9603A285BF1");
        list.add("E9B2EE3C48ED");
        list.add("E0DFCF8660A8");
        list.add("CD1F175E7B3C");
        list.add("F6D4693CF44B");
        list.add("D6C0B9E4D6CE");
        list.add("E343834E19B2");
        list.add("E06DF1AE962C");
        list.add("D8CB000A56AC");
        list.add("DF416EE62CED");
        list.add("ECDCE5D90FCF");
        list.add("CAD168798E7A");
        list.add("C5F7077846F4");
        list.add("D262138588AD");
        list.add("E44657242EFD");
        list.add("FD1F7C08BF35");
        list.add("D0263EFEC1DD");
        list.add("C930F39A7896");
        list.add("D53918FBDA62");
        list.add("F23E811D769F");
        list.add("C22BBB47944D");
        list.add("CF57B2BEB916");
        list.add("F5D07756F09D");
        list.add("E1134D5B7A31");
        list.add("D0C6F567E99C");
        list.add("C3DED1F8FEA8");
        list.add("FED844C62456");
        list.add("FECFAE23DE85");
        list.add("E82C693E98BB");
        list.add("D0E8B26CFE52");
        list.add("DB552B5055F6");
        list.add("D072ADB46BC2");
        list.add("CDD5E0AFEB87");
        list.add("C0857D8D8AA1");
        list.add("FD45C96A43C8");
        list.add("FC6837DD59D1");
        list.add("DE5FD6B8E595");
        list.add("FF42EAD13CBB");
        list.add("E85D3C295F34");
        list.add("D35FC802AB83");
        list.add("FEDDF6993BB2");
        list.add("D301731336CF");
        list.add("C5BFA48F0A40");
        list.add("C4F1E09DDBDC");
        list.add("C348649E7A09");
        list.add("E6D284A3F66D");
        list.add("C90A6868374C");
        list.add("F4ECD598565D");
        list.add("FE92C79E5EBE");
        list.add("DD90EE1C5684");
        list.add("F1E9411B680A");
        list.add("D08F9C8B6495");
        list.add("DFDE16B74027");
        list.add("E238EA01D656");
        list.add("E351ADDC4360");
        list.add("D9BABB459087");
        list.add("C78E11D7EEAD");
        list.add("D3A89EF9B4A7");
        list.add("C63D39AB6B70");
        list.add("FE0F6265E2AE");
        list.add("F165021A900E");
        list.add("F65EFB202E47");
        list.add("D939BF543D6D");
        list.add("FD276FE5B06C");
        list.add("F625113A0B88");
        list.add("C8D41857D55F");
        list.add("ED614A54FBC9");
        list.add("CB4ABAB9CB49");
        list.add("FD065499B178");
        list.add("E5E94E25CFA0");
        list.add("FA18A80F494C");
        list.add("E8E3E858ECAF");
        list.add("CC9FF8E4AC9C");
        list.add("C51EAF77FBCD");
        list.add("CC62D084C6E5");
        list.add("FF65AB6ECD68");
        list.add("F8FEF5E49BA0");
        list.add("D5283C81598D");
        list.add("C92980A0515E");
        list.add("F1D97E1A943E");
        list.add("E0509C360C70");
        list.add("D0F1894FD6F8");
        list.add("F5C3E0E676C5");
        list.add("FC44732782C8");
        list.add("EC9C166F9EF9");
        list.add("F72A828F718B");
        list.add("FC883A81A35C");
        list.add("F8077DE3756D");
        list.add("EB8330E7E29F");
        list.add("E40F1578D4C5");
        list.add("DBC53A82DD83");
        // New entries added anywhere in this sequence must keep the same format, with no
        // separators, no lowercase letters and no spaces, or an exact-match lookup will never find
        // them.
        list.add("E31B6FE98409");
        list.add("EA939281373F");
        list.add("CCEE46087F0A");
        list.add("CBBC1BBA903F");
        list.add("C4876B2C5CFA");
        list.add("E85BE09171C8");
        list.add("FAB2B1EF7BA3");
        list.add("D8D3BDDE76D7");
        list.add("EF166A779546");
        list.add("DB88B1F60DF5");
        list.add("CA5BEB11729F");
        list.add("D78412FF3B6A");
        list.add("F4A597BB98C6");
        list.add("CBC32662B078");
        list.add("CA4681852F52");
        list.add("E30E5E8F366F");
        list.add("C4B0D943EEF8");
        list.add("D4933E785B13");
        list.add("C4DAAE577B6F");
        list.add("D0CCD1625EC0");
        list.add("F6A84B951D5A");
        list.add("E9C65E495B72");
        list.add("E45A8DC42ED2");
        list.add("DDDA192E73AE");
        list.add("E0B7475373ED");
        list.add("F2D6087FED2B");
        list.add("CAAAE0228D74");
        list.add("F41363A2C9CD");
        list.add("FC96A1FE993D");
        list.add("CFFA95C4E566");
        list.add("E3B9266B32D7");
        list.add("F965FD696F08");
        list.add("E15D2C686D11");
        list.add("F953F6F79681");
        list.add("FC1B7F6D9D1F");
        list.add("F5496EC857F9");
        list.add("F3385D9F9FE4");
        list.add("D3038EBE33BD");
        list.add("CE4F1E0F95F6");
        list.add("CDC665682609");
        list.add("C561AC10C5A5");
        list.add("C5BE54B7B6CE");
        list.add("C0CC804DBD3E");
        list.add("D017D139F5A4");
        list.add("F7F56926971B");
        list.add("D467348374C8");
        list.add("C8C8D53CEEFC");
        list.add("DC056331C100");
        list.add("C1EF8F0DC9F7");
        list.add("D941B67540F6");
        list.add("CF2FC932D301");
        list.add("CD765C47B857");
        list.add("DCAD305B7029");
        list.add("F405C6345D3D");
        list.add("D86AD01D5411");
        list.add("C87C3ACD5C54");
        list.add("D90A08B05548");
        list.add("CB41D6BAE152");
        list.add("C2AEEE0B3924");
        list.add("D21E7E477DBF");
        list.add("D8C3F6DA7B5C");
        list.add("C9756AED3138");
        list.add("CD34F60CA554");
        list.add("C6F0AAD66476");
        list.add("D4B7D619F15F");
        list.add("C150E65B1712");
        list.add("EB16C3FEE34A");
        list.add("D7CC0C47E38B");
        list.add("FA024D3E7DEF");
        list.add("EA552B585E42");
        list.add("D89FAF1310E6");
        list.add("C0D0EA540EB4");
        list.add("D7394A448B9C");
        list.add("D511856C9DD0");
        list.add("EB737AD43F9E");
        list.add("EEA8830B6DB6");
        list.add("DC0B7BD1F99A");
        list.add("D8DE3413D721");
        list.add("C82830359361");
        list.add("DE2D7B097657");
        list.add("F8927F290E72");
        list.add("C4ECD4550D04");
        list.add("EC76C06DE64A");
        list.add("CD5376A10F0F");
        list.add("C3923063FC16");
        list.add("DF4E3F93DF71");
        list.add("F1BCF8EB8DD3");
        list.add("D2C005A356C1");
        list.add("DDB735068A6F");
        list.add("FD823F1A7AAE");
        list.add("E6CE3FA9A657");
        list.add("C9BF246F1FF9");
        list.add("EC8F93EBFA04");
        list.add("EC3285407D41");
        list.add("EE5E8669BCD8");
        list.add("EBE4AFCB1780");
        list.add("C16E5FC77B28");
        list.add("CE88BCC4DE92");
        list.add("E7D2EF8CA34D");
        list.add("E8C9F770278F");
        list.add("DD6E6C19C0AF");
        list.add("F1BB50FA79D4");
        list.add("EAE4FDCCF7F3");
        list.add("C4EC6DDCCFFE");
        list.add("E3D087341F6E");
        list.add("C9E9B26C5929");
        list.add("F69E36965CB3");
        list.add("D42EF4DC13C3");
        list.add("F17D80687A88");
        list.add("DA0CB0B4FC25");
        list.add("FFB4AF778F9F");
        list.add("E5657E2F1EA3");
        list.add("F03C13376931");
        list.add("D2B92A611DCF");
        list.add("C0F3CCC96A62");
        list.add("FA8D435FBA54");
        list.add("ECAD5DE86055");
        list.add("CFAF30A2082E");
        list.add("FDE5BE34390C");
        list.add("C97EE86C1B8C");
        list.add("D281F27D6EDF");
        list.add("F4213B0FB4F8");
        list.add("EC9D28609134");
        list.add("D5A2AA0D9F9B");
        list.add("C0B8A97AB864");
        list.add("CCB452D00AD1");
        list.add("D9A4F4FB895A");
        list.add("D5EC553AFEFE");
        list.add("D480DCDEB38A");
        list.add("DF6668A9BD30");
        list.add("FD34AC36DCC3");
        list.add("C9889FD20368");
        list.add("F943DFA9FF6E");
        list.add("CD5407AC8BC4");
        list.add("FE10E87AE476");
        list.add("CF16C233BB52");
        list.add("F10A55B55CED");
        list.add("C6DBFF46A69F");
        list.add("F3715678B6BE");
        list.add("C5E3A11DA5BD");
        list.add("CFF43154A9CF");
        list.add("FED9234C1EE6");
        list.add("E6B1C11F1C5A");
        list.add("CC95D0C67A1B");
        list.add("E9E26231216C");
        list.add("DBA84A555182");
        list.add("D706C2485153");
        list.add("F028087CA79C");
        list.add("E83F9E37C58B");
        list.add("FBF6D326CE44");
        list.add("E9B745A32D11");
        list.add("EF782A138BC0");
        list.add("EDF130CBFD7A");
        list.add("ED3F84125A1C");
        list.add("CFC6CF101B3C");
        list.add("DE4E1DC8929F");
        list.add("F74305DBE424");
        list.add("D3E000A7E886");
        list.add("D1D08704C3AD");
        list.add("C229EE840FFF");
        list.add("EB11DDD64AC0");
        list.add("DF9A0E92FE31");
        list.add("FEB1D021E753");
        list.add("FAD459B8C608");
        list.add("E4C3266A0F8E");
        list.add("F89F534A9F50");
        list.add("F7F54A222DAA");
        list.add("FB9553172C10");
        list.add("D7C314A34109");
        list.add("DDEE1F44E530");
        list.add("C40E1B90E1B3");
        list.add("F130E9350DBB");
        list.add("EA199D18E273");
        list.add("C0AD85AAF750");
        list.add("F7C4C2104393");
        list.add("D079CD3863BF");
        list.add("EEA7F527AF31");
        list.add("C92BA19B80CA");
        list.add("DF92CA6A68E3");
        list.add("F9BC0F23FD02");
        list.add("DAEF1C34F446");
        list.add("F2EC4AA027F3");
        list.add("E20521FF7C07");
        list.add("E0F5E6F5AEF2");
        list.add("F1B86F1E5ECF");
        list.add("D53EED573DED");
        list.add("E3E5DD679B9C");
        list.add("D95AB3145875");
        list.add("D468A8B33BBD");
        list.add("E5C307966872");
        list.add("EC0D9723E4AC");
        list.add("E23384CE9D36");
        list.add("E9C6D4771DAD");
        list.add("E67DEF283E9F");
        list.add("FE208D84CBD0");
        list.add("C1E1DD5CC482");
        list.add("F6509AD3A427");
        list.add("E6C8651634CC");
        list.add("FB6AA05685BD");
        list.add("FFAD49AA74B7");
        // The list does not reject duplicates: an entry added twice would simply appear twice, and
        // contains would still return true for it.
        list.add("FB82CF0A2FFC");
        list.add("FD230BC88399");
        list.add("F625650E7A21");
        list.add("DA7C1E16952A");
        list.add("CA75E3A68B5E");
        list.add("C49BB5A6A8D7");
        list.add("D82FA991CAEA");
        list.add("FD7FAE120EBB");
        list.add("FFC4ADD43898");
        list.add("D90C7290774C");
        list.add("E7777D61F3F4");
        list.add("FF5BE1BCC843");
        list.add("F522939A4BC5");
        list.add("C14A948A72EB");
        list.add("D7C13F7A9574");
        list.add("CEE5CBB9E997");
        list.add("D876CE4DE6F6");
        list.add("CBB8D89A5EAF");
        list.add("F77AB7584AD7");
        list.add("FEE2E987EB8C");
        list.add("EC15ED4C73AE");
        list.add("E285CD80348B");
        list.add("F0CA7C4B97B5");
        list.add("D569C7D445BF");
        list.add("D0B6B3CC0B01");
        list.add("D58E1A91C1F3");
        list.add("F3F8BB5B7F0F");
        list.add("EEEBF0F23D0B");
        list.add("DFB60FEE51D4");
        list.add("FFDA15210B2F");
        list.add("D540215D3616");
        list.add("D518B7675F39");
        list.add("E2D001F19A99");
        list.add("F071C66DF7D7");
        list.add("EE85D1716DE1");
        list.add("D285ECB93CDB");
        list.add("FFA91912609C");
        list.add("D001297F3A35");
        list.add("D27DEA9750CF");
        list.add("E291DC139EE2");
        list.add("D93D64EDC8BB");
        list.add("FE4CFA207319");
        list.add("FD7E1CEAD9CD");
        list.add("FE5DB913C433");
        list.add("D64814151F48");
        list.add("D423AFDB66D1");
        list.add("DA368747A774");
        list.add("F6AE1B19BE6A");
        list.add("FAB8C9D7BF62");
        list.add("CFAD2D56997E");
        list.add("F08FFE4A9FEB");
        list.add("E2BC054D6A20");
        list.add("CCAB67713319");
        list.add("E6D0D5E9D332");
        list.add("FFCA438AA40A");
        list.add("EFE2A8E3B8C8");
        list.add("C83F3FC974AB");
        list.add("CE13FE7BEFF6");
        list.add("DE2B7E28ECEC");
        list.add("C7DEB874DF75");
        list.add("D06D61399E7C");
        list.add("EA5F9332217F");
        list.add("F5F85C6DFB2C");
        list.add("D2C2F8287AFF");
        list.add("CDB91FB6C1B4");
        list.add("CA715A3D977A");
        list.add("EF5793E16033");
        list.add("D32594909B60");
        list.add("ECF098E05941");
        list.add("F627CF0BB36D");
        list.add("D32C0AEB0F91");
        list.add("CF8F7A80FDEF");
        list.add("CEE884FA0BE6");
        list.add("E9AF04119878");
        list.add("C99AC7374E81");
        list.add("DF338DD2C745");
        list.add("D49D0542540A");
        list.add("EC919ED48D6A");
        list.add("FA9B475F3797");
        list.add("C4475CDC23DD");
        list.add("C0B16E83365D");
        list.add("DD15C4A1547A");
        list.add("EA0B71F02922");
        list.add("E47755320533");
        list.add("CA182251A221");
        list.add("F8852C705464");
        list.add("DD2437D8AED5");
        list.add("EC7190EC0E7C");
        list.add("F6E5DD7EA460");
        list.add("FB1C6014CC83");
        list.add("F53D9FBFE361");
        list.add("CEA5F2390DF0");
        list.add("F059E336BB25");
        list.add("C3E782A09A12");
        list.add("E2023AAB9405");
        list.add("D1BFCC6574F7");
        list.add("F2EFEF285975");
        list.add("C0847193A031");
        list.add("CB3DC8D2A204");
        list.add("F6C17F78F173");
        list.add("F80BCAB9A45D");
        list.add("F20B7DE4A1D2");
        list.add("DD5FCB3055F0");
        list.add("DFD327A1CC32");
        list.add("E8142D0DF90B");
        list.add("C8DDC10B43E3");
        list.add("E39E6BDC59D1");
        list.add("F9AE1C9DC155");
        list.add("C36FA21DC5D8");
        list.add("E0C2D0E63672");
        list.add("D7B65C73EC56");
        list.add("C1694BF9AC60");
        list.add("F36CBD947D54");
        list.add("FB0A33833FA9");
        list.add("C566F5EB7182");
        list.add("CDD2735151B5");
        list.add("EACF8E4FFE09");
        list.add("DA9475103711");
        list.add("E41107B7FE01");
        list.add("F66F100D88C3");
        list.add("CEBF79DD8D57");
        list.add("F1296B1E0ED1");
        list.add("FB70843F8337");
        list.add("D868A920C63B");
        list.add("F0FAB273AC68");
        list.add("D375A88FB177");
        list.add("DF60C6358C9C");
        list.add("DDCD52247DB9");
        list.add("F74F063DB9C4");
        list.add("E0118CE77BCB");
        list.add("DE060AFE1CDD");
        list.add("F9BB43E418E1");
        list.add("CDF6C4D7B160");
        list.add("CFBC2905EA22");
        list.add("FF671BE2AF5C");
        list.add("E9110EFAD325");
        list.add("E7C6CD6CE878");
        list.add("C5E5A35589F1");
        list.add("C99266D18421");
        list.add("C28CB0A4E8B8");
        list.add("DEB274262BB6");
        list.add("E59BCBC099E8");
        list.add("EFBF0E1073EA");
        list.add("D1BF14ADE3A2");
        list.add("FDBBC37B12F6");
        list.add("F46EA97C5F8B");
        list.add("E6F4E051FA17");
        list.add("C15D8E282C54");
        list.add("F9CD02D4BC2F");
        list.add("D169E7F0DBEB");
        list.add("DEC45177C549");
        list.add("DC48933A7B0C");
        list.add("D50C01237AD0");
        list.add("D216DC7FA364");
        list.add("E0D8B634109F");
        list.add("FA7367FFA2FB");
        list.add("F8A91980F547");
        list.add("F2BED50C72AE");
        list.add("F154D04C05AE");
        list.add("E158DD5E2631");
        list.add("EA6FF07BB8EC");
        list.add("D63303F1C8CE");
        list.add("DB301D6F4512");
        list.add("FB4BE6311D9D");
        list.add("ECFA9AF68F09");
        list.add("EF34BBBFACDA");
        list.add("D0DD874058DB");
        list.add("D529FD27EDD9");
        list.add("D9391CAC8F7A");
        list.add("C85A2BB9369F");
        list.add("E878237F5BB5");
        list.add("E06D35EDD1B7");
        list.add("D58C0834664E");
        list.add("FB305047AFBC");
        list.add("D9D3B27F2BB5");
        list.add("CD14A25E09E5");
        list.add("FBE5C41F53FE");
        list.add("DCA6F416E809");
        list.add("F931E566F8E0");
        list.add("D4E1751BE50B");
        list.add("CD0CCA55EED0");
        list.add("FCDE127535BB");
        list.add("EBC78828E9C6");
        list.add("D2B4075DA0E3");
        list.add("E0B4F85FF055");
        list.add("F2F7A012610B");
        list.add("D6396B4E0DFF");
        list.add("F31C116422DE");
        list.add("F4E5C8BC9304");
        list.add("C357064ADC5B");
        list.add("F7D0391D39CB");
        list.add("CCBF70E011BE");
        list.add("C2AD94455F22");
        list.add("C858C17513FD");
        list.add("C7E5C29B90F4");
        list.add("D3A7DBF3BE08");
        list.add("C02387880318");
        list.add("E0BF678B782C");
        list.add("EB82D45CA3ED");
        list.add("CD4CDBD7E9D4");
        // All work happens in this one method body with no loops or branches, so the returned list
        // always has the same contents and order on every call.
        list.add("FC44BCF85E5A");
        list.add("DAE231BC7DF8");
        list.add("C14DE866D63F");
        list.add("F81298139556");
        list.add("D154C890E501");
        list.add("CCA23421605A");
        list.add("D937CC54BF16");
        list.add("F42F0655DBFE");
        list.add("F4EF9AA63DBD");
        list.add("ED6D3401DB76");
        list.add("F2B92A19C804");
        list.add("D5E622A6A558");
        list.add("CAC53FF5304A");
        list.add("DB83DCD97CDC");
        list.add("F3070669EA5D");
        list.add("DAC304DA4A9F");
        list.add("E31F38A35065");
        list.add("FFF9D7201E24");
        list.add("D3060853C67A");
        list.add("F599A174EADA");
        list.add("F26932A8D979");
        list.add("DEBA7004F642");
        list.add("DA04F3234F91");
        list.add("C6BAA85EF12D");
        list.add("DD04BDE09DEA");
        list.add("E75B7661D1F9");
        list.add("F5055225F3AF");
        list.add("FCF1773F636A");
        list.add("CBBC0A24D9D2");
        list.add("F42B98338669");
        list.add("D24C72D8923B");
        list.add("CBE81BC3CAFE");
        list.add("CB0455671F98");
        list.add("E3FF996572AE");
        list.add("C14F62E79670");
        list.add("F09363787B7C");
        list.add("FBE1F45CC09C");
        list.add("D92EC2AA8C23");
        list.add("ED368C774157");
        list.add("F30DC762C168");
        list.add("D518009FBEC8");
        list.add("C261CC9DED0B");
        list.add("DDBEFBAD156B");
        list.add("C819E21D876F");
        list.add("D5E5CA2CB397");
        list.add("DDDFDB8BF58D");
        list.add("F2B8AACC27DA");
        list.add("EEFFE6C8FF41");
        list.add("D3AEF6341C3C");
        list.add("FE0F6CCF67D9");
        list.add("E0A5FE4A3298");
        list.add("C65DF8BC7B9F");
        list.add("F55399D25B8D");
        list.add("CB36ECA0C09F");
        list.add("C72A6A2FF4A6");
        list.add("C67C16B5493F");
        list.add("F456EF93EF41");
        list.add("DEF5C582D72D");
        list.add("FE97430C4334");
        list.add("CB3D35E6ECE3");
        list.add("E381109E80C1");
        list.add("F5B02A9BAD30");
        list.add("D5845581FCCB");
        list.add("EED9E1C14876");
        list.add("C4285DA3C5EF");
        list.add("C10E95FACC3A");
        list.add("F000833035CD");
        list.add("EA33149059EF");
        list.add("D2E220E264BA");
        list.add("EFB6FE705E8B");
        list.add("FE3017612148");
        list.add("EEA30522072C");
        list.add("EEFA8929AF23");
        list.add("E543BF85F943");
        list.add("CF474D1061F8");
        list.add("E2A83BCFE34D");
        list.add("D83E63E55DAF");
        list.add("C5B5A6B6DD38");
        list.add("EBF72AB4A51C");
        list.add("C189D8FE7E2B");
        list.add("D61B132B374E");
        list.add("F615A34DBABD");
        list.add("D623C2C9B0EB");
        list.add("D8E4D08FDBBB");
        list.add("C73362B84435");
        list.add("F65345631C70");
        list.add("FA8FA8750C6C");
        list.add("CF093A928DA8");
        list.add("F31B55D48F07");
        list.add("C3583EAED63C");
        list.add("E35D648BA7A6");
        list.add("EAC1EB1C5E8C");
        list.add("DBC899E53B97");
        list.add("F22015B221FB");
        list.add("FA38206F445B");
        list.add("F31E6C6E92C6");
        list.add("DEE9E331C96A");
        list.add("E3A3E3A03D77");
        list.add("F68B3B5B2056");
        list.add("D2EE9B5444A4");
        list.add("DE1A1FEDCDD5");
        list.add("C6D7BACC5A29");
        list.add("FC8BE2AB42D0");
        list.add("F0176918DB39");
        list.add("FAAFD6D44E19");
        list.add("CF2CCAD294E4");
        list.add("CC9674533C0F");
        list.add("C81C4682D5D0");
        list.add("F0317F0CC994");
        list.add("D5D955A64C74");
        list.add("C79337022A11");
        list.add("FC32AEE3CF53");
        list.add("FDD9C083203F");
        list.add("D1E1C7A91C2B");
        list.add("F4877498873E");
        list.add("D932B6FD4220");
        list.add("C98145F0C201");
        list.add("C1106E6D1475");
        list.add("C3A5690D7CBB");
        list.add("E979FD47CA87");
        list.add("D22FE524BA8B");
        list.add("D3427793D920");
        list.add("E22B484605E3");
        list.add("D2367A37268A");
        list.add("F22954000B64");
        list.add("C7270FF994F8");
        list.add("DC7D9A02E07F");
        list.add("DFD71E75015D");
        list.add("EE8667E6134A");
        list.add("D0B3FC0B5004");
        list.add("F9C602F40171");
        list.add("FD5184FB7347");
        list.add("E494D575B58F");
        list.add("DAEC28D5539B");
        list.add("DF537AFE2510");
        list.add("F77501ED94C1");
        list.add("D1ABCCA4DE71");
        list.add("C2349F626052");
        list.add("CAE95C79CC75");
        list.add("EF4846691B07");
        list.add("D06B30923A75");
        list.add("E3DBF04311EE");
        list.add("CFE4F1595F7C");
        list.add("E64490CE2360");
        list.add("FAF5D8D230B5");
        list.add("E4785D7E7ABD");
        list.add("C5E30D6CA412");
        list.add("C80E8B10F39A");
        list.add("D1FC76505C17");
        list.add("D8B02986B0D7");
        list.add("F9F47478ED6F");
        list.add("F21A55C2A94F");
        list.add("C410EDB67211");
        list.add("D43AE7E48ADF");
        list.add("DD28260B65DD");
        list.add("EB29F7614BAA");
        list.add("F8B1C1B881DE");
        list.add("DF3CD17F763A");
        list.add("DBBC531A2E31");
        list.add("CE3689644680");
        list.add("D1E315F29371");
        list.add("EB9C555D0E6B");
        list.add("CC5E59517C8A");
        list.add("F280C933CB2A");
        list.add("FDE8F8415995");
        list.add("EA3456C39D7C");
        list.add("DC744D31501A");
        list.add("F83A4EF1B1B6");
        list.add("FA178D558402");
        list.add("C47B132CCFC4");
        list.add("F129870C0E07");
        list.add("FF34E64FB441");
        list.add("C5C2617ABE3F");
        list.add("C36843AD334D");
        list.add("E486FF17897B");
        list.add("C76E0D0D3693");
        list.add("EFEA6F4F2B9B");
        list.add("EDC227495406");
        list.add("F1BBB8F138E7");
        list.add("D41F2CC153C1");
        list.add("D1BEA3F86650");
        list.add("F393F5732BC0");
        list.add("D5A1CA04F889");
        list.add("F98F8C74C5B8");
        list.add("C72F3AA40F74");
        list.add("C9B7452F6030");
        list.add("CEED5767C85B");
        list.add("CB5C688CDF24");
        list.add("F44E4B0E9DDF");
        list.add("D962CB4E1FB7");
        list.add("DD63EE79DA8E");
        list.add("E3DC872B67E0");
        list.add("D347355FA4C7");
        list.add("D82666739DFD");
        list.add("CF59A5ACCF49");
        list.add("E9A22C1C39ED");
        list.add("E7EF885DD794");
        list.add("C600849CB810");
        list.add("FDBD2D6C8F1F");
        list.add("F01607E0EF2E");
        list.add("E629FD0DB39E");
        list.add("C4EA561A1376");
        list.add("F3F3CDA940DC");
        list.add("E7474362FE26");
        list.add("EF46543EFC8F");
        list.add("DF993F221E70");
        list.add("D3A4E94FD265");
        list.add("E5E360DC1EA1");
        list.add("CCCD53DD9410");
        list.add("EF9B6C9CA710");
        list.add("D7F90C0D6462");
        list.add("CB82D2CB0A04");
        list.add("DE6D678D6B83");
        list.add("C04A0DFD3049");
        list.add("C7C5C00FEC91");
        list.add("F0687B0108CD");
        list.add("EB2F62C108C3");
        list.add("CBE9E57B6E3E");
        list.add("CBBD8D10C8D4");
        list.add("E858CDDB804C");
        list.add("ED71C572AAF2");
        list.add("C6C51BB1A28D");
        // Returns the filled list directly to the caller, who owns it from here on; nothing in the
        // class keeps a reference to it, so a caller's changes stay local to that copy.
        return list;
    }
}
