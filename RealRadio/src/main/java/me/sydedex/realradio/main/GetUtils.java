package me.sydedex.realradio.main;

import com.google.common.collect.Lists;

import java.util.List;

import me.sydedex.realradio.recoded.FileManager;

public class GetUtils {
	
	// g2 languages
	public static String getLanguages() {
		// Collection.toString gives "[a, b]", so stripping the brackets leaves a comma-separated
		// list such as "dutch, english". An empty radios file yields an empty string.
		return FileManager.getRadios().getKeys(false).toString().replace("[", "").replace("]", "");
	}
	/**
	 * Top-level keys only, as a mutable copy; the caller may change it without touching the
	 * config.
	 */
	public static List<String> getLanguagesList() {
		return Lists.newArrayList(FileManager.getRadios().getKeys(false));
	}
	
	// g2 sections
	public static String getSections(String language) {
		// The brackets of Collection.toString are stripped, as in getLanguages. Throws
		// NullPointerException when the language has no section. Each field key is stripped
		// twice, first with its ", " separator and then bare, so that the last key in the list is
		// also removed. The matching is plain substring replacement, so a section name containing
		// "type" or "setNew" would be cut as well.
		return FileManager.getRadios().getConfigurationSection(language).getKeys(false)
				.toString().replace("[", "").replace("]", "")
				.replace("languageMaterialItem, ", "")
				.replace("languageMaterialItem", "")
				.replace("languageMaterialAmount, ", "")
				.replace("languageMaterialAmount", "")
				.replace("languageMaterialData, ", "")
				.replace("languageMaterialData", "")
				.replace("languageDisplayName, ", "")
				.replace("languageDisplayName", "")
				.replace("languageMaterialLore, ", "")
				.replace("languageMaterialLore", "")
				.replace("setNew, ", "")
				.replace("setNew", "")
				.replace("type, ", "")
				.replace("type", "")
				.replace("songName, ", "")
				.replace("songName", "")
				.replace("radioLink, ", "")
				.replace("radioLink", "")
				;
	}
	/**
	 * Same filtering as getSections but done on the list, which removes only exact key matches.
	 * Each field is removed twice; List.remove drops only the first match, and the keys from
	 * getKeys are unique.
	 */
	public static List<String> getSectionsList(String language) {
		List<String> l = Lists.newArrayList(FileManager.getRadios().getConfigurationSection(language).getKeys(false));
		
		l.remove("languageMaterialItem"); l.remove("languageMaterialItem");
		l.remove("languageMaterialAmount"); l.remove("languageMaterialAmount");
		l.remove("languageMaterialData"); l.remove("languageMaterialData");
		l.remove("languageDisplayName"); l.remove("languageDisplayName");
		l.remove("languageMaterialLore"); l.remove("languageMaterialLore");
		l.remove("setNew"); l.remove("setNew");
		l.remove("type"); l.remove("type");
		l.remove("songName"); l.remove("songName");
		l.remove("radioLink"); l.remove("radioLink");
		
		return l;
	}
	
	// g2 radios
	public static String getRadios(String language, String section) {
		// Lists the keys under "<language>.<section>.radios", for example "dutch.skyradio.radios".
		// It fails with NullPointerException when that path is missing. The same substring
		// stripping caveat as getSections applies.
		return FileManager.getRadios().getConfigurationSection(language + "." + section + ".radios").getKeys(false).toString().replace("[", "").replace("]", "")
				.replace("sectionMaterialItem, ", "")
				.replace("sectionMaterialItem", "")
				.replace("sectionMaterialAmount, ", "")
				.replace("sectionMaterialAmount", "")
				.replace("sectionMaterialData, ", "")
				.replace("sectionMaterialData", "")
				.replace("sectionDisplayName, ", "")
				.replace("sectionDisplayName", "")
				.replace("sectionMaterialLore, ", "")
				.replace("sectionMaterialLore", "")
				.replace("setNew, ", "")
				.replace("setNew", "")
				.replace("type, ", "")
				.replace("type", "")
				.replace("songName, ", "")
				.replace("songName", "")
				.replace("radioLink, ", "")
				.replace("radioLink", "")
				;
	}
	/**
	 * The argument order is section then language, the reverse of getRadios, so callers must pass
	 * them in this order. A section that holds no radios yet gives an empty list.
	 */
	public static List<String> getRadiosList(String section, String language) {
		if (!FileManager.getRadios().contains(language + "." + section + ".radios")) return Lists.newArrayList();
		List<String> l = Lists.newArrayList(FileManager.getRadios().getConfigurationSection(language + "." + section + ".radios").getKeys(false));
		
		l.remove("sectionMaterialItem");
		l.remove("sectionMaterialAmount");
		l.remove("sectionMaterialData");
		l.remove("sectionDisplayName");
		l.remove("sectionMaterialLore");
		l.remove("setNew");
		l.remove("type");
		l.remove("songName");
		l.remove("radioLink");
		
		return l;
	}
	
}
