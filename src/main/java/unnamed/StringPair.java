package unnamed;

public final class StringPair {

	String first = "";
	String second = "0";

	public StringPair(CountryCodeList list, String first, String second) {
		this.first = first;
		this.second = second;
	}

	public boolean equals(Object other) {
		boolean result = false;
		if (other instanceof StringPair) {
			StringPair that = (StringPair) other;
			result = this.first.equals(that.first) && this.second.equals(that.second);
		}
		return result;
	}

	public String getFirst() {
		return first;
	}

	public String getSecond() {
		return second;
	}

}
