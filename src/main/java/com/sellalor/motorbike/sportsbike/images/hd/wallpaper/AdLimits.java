package com.sellalor.motorbike.sportsbike.images.hd.wallpaper;

public class AdLimits {

	long maxShownToday;
	long append;
	long maxClicksToday;
	long after;
	long frequency;
	long maxClicks;
	String network;
	String adId;

	// Parses a comma-separated line of at least eight fields; spaces are ignored. A line whose
	// fields 0 to 5 are not all whole numbers is rejected.
	public AdLimits(String line) {

		// split drops trailing empty fields, so a line ending in blank fields can have fewer than
		// eight parts and be rejected.
		String[] parts = line.split(",");

		if (parts.length > 7) {
			if (isNumeric(parts[0].replace(" ", ""))
					&& isNumeric(parts[1].replace(" ", ""))
					&& isNumeric(parts[2].replace(" ", ""))
					&& isNumeric(parts[3].replace(" ", ""))
					&& isNumeric(parts[4].replace(" ", ""))
					&& isNumeric(parts[5].replace(" ", ""))) {
				maxShownToday = Long.parseLong(parts[0].replace(" ", ""));
				append = Long.parseLong(parts[1].replace(" ", ""));

				maxClicksToday = Long.parseLong(parts[2].replace(" ", ""));
				after = Long.parseLong(parts[3].replace(" ", ""));
				frequency = Long.parseLong(parts[4].replace(" ", ""));
				// Parsed values below 1 become 1, for example -3 gives 1. Only a rejected line
				// leaves frequency at 0.
				if (frequency < 1) {
					frequency = 1;
				}
				maxClicks = Long.parseLong(parts[5].replace(" ", ""));

				network = parts[6].replace(" ", "").toLowerCase();

				adId = parts[7].replace(" ", "");
			} else {
				maxShownToday = 0;
				append = 0;
				maxClicksToday = 0;
				after = 0;
				frequency = 0;
				maxClicks = 0;
				network = "";
				adId = "";
			}
		} else {
			maxShownToday = 0;
			append = 0;
			maxClicksToday = 0;
			after = 0;
			frequency = 0;
			maxClicks = 0;
			network = "";
			adId = "";
		}

	}

	public boolean isNumeric(String s) {
		try {
			Long.parseLong(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

}
