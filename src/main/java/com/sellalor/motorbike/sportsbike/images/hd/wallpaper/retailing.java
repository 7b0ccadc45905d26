package com.sellalor.motorbike.sportsbike.images.hd.wallpaper;

public class retailing {

	long netscape;
	long baankebihaari;
	long minded;
	long pilots;
	long institut;
	long gerry;
	String decrease;
	String glucose;

	// Parses a comma-separated line of at least eight fields; spaces are ignored. A line whose
	// fields 0 to 5 are not all whole numbers is rejected.
	public retailing(String urlString) {

		// split drops trailing empty fields, so a line ending in blank fields can have fewer than
		// eight parts and be rejected.
		String[] parts = urlString.split(",");

		if (parts.length > 7) {
			if (isNumeric(parts[0].replace(" ", ""))
					&& isNumeric(parts[1].replace(" ", ""))
					&& isNumeric(parts[2].replace(" ", ""))
					&& isNumeric(parts[3].replace(" ", ""))
					&& isNumeric(parts[4].replace(" ", ""))
					&& isNumeric(parts[5].replace(" ", ""))) {
				netscape = Long.parseLong(parts[0].replace(" ", ""));
				baankebihaari = Long.parseLong(parts[1].replace(" ", ""));

				minded = Long.parseLong(parts[2].replace(" ", ""));
				pilots = Long.parseLong(parts[3].replace(" ", ""));
				institut = Long.parseLong(parts[4].replace(" ", ""));
				// Parsed values below 1 become 1, for example -3 gives 1. Only a rejected line
				// leaves institut at 0.
				if (institut < 1) {
					institut = 1;
				}
				gerry = Long.parseLong(parts[5].replace(" ", ""));

				decrease = parts[6].replace(" ", "").toLowerCase();

				glucose = parts[7].replace(" ", "");
			} else {
				netscape = 0;
				baankebihaari = 0;
				minded = 0;
				pilots = 0;
				institut = 0;
				gerry = 0;
				decrease = "";
				glucose = "";
			}
		} else {
			netscape = 0;
			baankebihaari = 0;
			minded = 0;
			pilots = 0;
			institut = 0;
			gerry = 0;
			decrease = "";
			glucose = "";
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
