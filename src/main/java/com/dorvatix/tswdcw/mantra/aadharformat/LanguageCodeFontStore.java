package com.dorvatix.tswdcw.mantra.aadharformat;

/**
 * Fonts under assets/fonts/ for the regional languages of an Aadhaar e-KYC answer, by UIDAI
 * language code.
 */
public class LanguageCodeFontStore {

    public static String getFontNameByLanguageCode(String languageCode) {
        switch (languageCode) {
            case "01": // Assamese
            case "02": // Bengali
            case "12": // Manipuri
                return "NotoSansBengali-Regular.ttf";
            case "05": // Gujarati
                return "NotoSansGujarati-Regular.ttf";
            case "06": // Hindi
            case "13": // Marathi
                return "NotoSansDevanagari-Regular.ttf";
            case "07": // Kannada
                return "NotoSansKannada-Regular.ttf";
            case "11": // Malayalam
                return "NotoSansMalayalam-Regular.ttf";
            case "15": // Oriya
                return "NotoSansOriya-Regular.ttf";
            case "16": // Punjabi
                return "NotoSansGurmukhi-Regular.ttf";
            case "20": // Tamil
                return "NotoSansTamil-Regular.ttf";
            case "21": // Telugu
                return "NotoSansTelugu-Regular.ttf";
            case "22": // Urdu
                return "NotoNastaliqUrdu-Regular.ttf";
            default:
                return null;
        }
    }
}
