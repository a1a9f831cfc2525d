/*
 * Playable data record of a disc's catalog details, with public fields and no behavior. Length is
 * held both as an int of minutes and as text, and prices are held as strings.
 */
package unnamed;

public class DiscDetails implements Playable {
    public String name;
    
    public String director;
    
    public int year;
    
    public int lengthMinutes;
    
    public String length;
    
    public String language;
    
    public String thumbnail;
    
    public String description;
    
    public String releaseDate;
    
    public String studio;
    
    public String format;
    
    public int numberOfDiscs;
    
    public String SRP;
    
    public String CriterionStorePrice;
}
