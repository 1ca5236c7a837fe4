/*
 * Holds a card's id plus purchase and image URLs as mutable public fields with preset defaults;
 * toString reports only the id.
 */
package tv.belsario.playback.status;

public class CardStatus {

	/**
	 * Two visibility states; no field of this class stores one.
	 */
	public enum CardVisibility {
		HIDDEN, SHOWING
	}
	
	public String id = "UNKNOWN";
	public String purchaseUrl = "http://www.amazon.com/Veuve-Clicquot-Yellow-Label-Champagne/dp/B00LCIU7DE/ref=sr_1_1?ie=UTF8&qid=1430848282&sr=8-1&keywords=champagne";
	public String imageUrl = "http://greatwinenews.com/vineyard/uploads/2012/11/2010_J-bottle-montage_300dpi-1.jpg";
	
	public CardStatus() {
	}
	
	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		
		sb.append("[");
		sb.append("CardStatus Id = " + this.id);
		sb.append("]");
		
		return sb.toString();
	}

}
