package unnamed;

/**
 * Title variant structure.
 */
public class TitleInfo implements ManifestPart, Playable {

	//The type of title
	public String type;

	//The title ID
	public int ID;

	//The name of the title
	public String Name;

	//The attributes
	public ManifestAttribute Attribute[ ];

	//The streams in the title
	public StreamEntry Stream[ ];

	//The chapters in the title
	public ChapterInfo Chapter[ ];

	//The conditions on the title
	public Condition IF[ ];
}
