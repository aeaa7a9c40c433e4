package unnamed;

interface ScreenHost extends GameHost
{
}
