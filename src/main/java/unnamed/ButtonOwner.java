package unnamed;

/**
 * A behaviour that places buttons on menu pages and keeps a ButtonBinding for each of them.
 */
interface ButtonOwner
{
}
