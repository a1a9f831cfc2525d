package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementação do layout sequencial. Os widgets estão dispostos linearmente em uma seqüência, não
 * importando qual o alinhamento usado para o grupo. O layout usa as dimensões do grupo.
 */
public class SequentialLayout extends BaseLayout {
    // ------------------------------------------------------------------------
    // Variáveis de instância
    // ------------------------------------------------------------------------

    private String boundKey = "org-bound";
    /**
     * Sentinel meaning "not yet captured"; only the first call records the primary axis offset,
     * later calls never overwrite it.
     */
    private int savedOffset = Integer.MIN_VALUE;
    private ButtonGroup container;

    /**
     * Calcula o layout dos itens do agrupamento.
     *
     * @param  container  grupo que contém os itens a serem posicionados.
     * @param  index  Índice do item atual.
     * @return O resultado com as posições (x, y) de cada widget dentro do agrupamento.
     */
    public LayoutResult layoutItems(ButtonGroup container, int index, boolean dontCareBoundings, boolean changing) {
        // Kept in a field so later calls on this layout refer to the last group laid out; the
        // layout is therefore not meant to serve two groups at once.
        this.container = container;

        if (yAxis.primary == true) {
            // The bound is stored once per group and never refreshed here; it holds the container
            // dimension from the field before this call reads the group size.
            if (this.container.getExtraInfo().get(boundKey) == null) {
                this.container.getExtraInfo().put(boundKey, new Integer(containerHeight));
            }

            if (savedOffset == Integer.MIN_VALUE) {
                savedOffset = yAxis.offset;
            }

            yAxis.offset = savedOffset;
        }
        else {
            if (this.container.getExtraInfo().get(boundKey) == null) {
                this.container.getExtraInfo().put(boundKey, new Integer(containerWidth));
            }

            if (savedOffset == Integer.MIN_VALUE) {
                savedOffset = xAxis.offset;
            }

            xAxis.offset = savedOffset;
        }

        List items = container.getButtons();
        int size = items.size();

        if (size == 0) {
            // Não há  itens, de modo que não haverá  layout a ser feito.
            return new LayoutResult();
        }

        // Read only after the empty check, so an empty group leaves the previous dimensions in the
        // fields.
        containerWidth = container.getWidth();
        containerHeight = container.getHeight();

        // Verifica se o grupo possui indicadores para informar a existência
        // de outros elementos para fora dos limites da tela. Se tiver, então
        // atualiza o layout para levar isso em consideração. Indicadores também
        // têm de estar visíveis para alterar o layout.
        List prevIndicList = null;
        Widget prevIndicator = null;
        // Only the first widget of each indicator group is used; it is also stored in the extra
        // info so updatePrevIndicator and updateNextIndicator can find it.
        prevIndicList = container.findChildrenByName("PREV_INDIC", false);

        if ((prevIndicList != null) && (prevIndicList.size() > 0)) {
            prevIndicator = (Widget)prevIndicList.get(0);
            container.getExtraInfo().put("PREV_INDIC", prevIndicator);
        }

        List nextIndicList = null;
        Widget nextIndicator = null;
        nextIndicList = container.findChildrenByName("NEXT_INDIC", false);

        if ((nextIndicList != null) && (nextIndicList.size() > 0)) {
            nextIndicator = (Widget)nextIndicList.get(0);
            container.getExtraInfo().put("NEXT_INDIC", nextIndicator);
        }

        if (showIndicators == true) {
            // Se mostrarIndicadores estiver setada como true, então cada vez que
            // o layout é refeito é verificado se tem de ser mostrado o indicador
            // "Anterior"/"Próximo"

            if (prevIndicator != null) {
                // With cycling on, "Previous" is always shown; otherwise it needs index above 1,
                // so index 1 hides it (item 0 is handled like a leading slot).
                if ((container.isOpen() == true) || (index > 1)) {
                    // Se o reciclamento estiver habilitado então sempre mostra o indicador
                    // "Anterior" ou se existe algum item anterior ele será mostrado.
                    prevIndicator.setVisible(true);
                }
                else {
                    prevIndicator.setVisible(false);
                }
            }

            if (nextIndicator != null) {
                // "Next" is shown while at least two items follow the index; on the last two items
                // it hides unless cycling and "Previous" is visible.
                if (index < (size - 2)) {
                    nextIndicator.setVisible(true);

                    if ((container.isOpen() == true) && (prevIndicator != null)) {
                        // Se o reciclamento estiver habilitado então sempre mostra
                        // o "Anterior" quando mostrar o "Próximo".
                        prevIndicator.setVisible(true);
                    }
                }
                else {
                    nextIndicator.setVisible(false);

                    if ((container.isOpen() == true) && (prevIndicator != null) &&
                            (prevIndicator.isVisible() == true)) {
                        nextIndicator.setVisible(true);
                    }
                }
            }
        }

        // Reserva espaço para os indicadores:
        updatePrevIndicator(container);
        updateNextIndicator(container);

        int frontIndex = 0;
        int tailIndex = 0;

        // When changing, the stored range is ignored and both bounds stay 0, so the item is always
        // treated as outside a range that is not wrapped.
        if (changing == false) {
            // Recupera os limites antigos:
            Integer tempFront = (Integer)container.getExtraInfo().get("S-I");

            if (tempFront != null) {
                frontIndex = tempFront.intValue();
            }

            Integer tempTail = (Integer)container.getExtraInfo().get("E-I");

            if (tempTail != null) {
                tailIndex = tempTail.intValue();
            }
        }

        int requestedIndex = index;
        int firstIndex = index;
        int lastIndex = index;

        try {
            // Se mudando para o índice 1 com o item de índice 0 desativado, começa do índice 0
            if ((changing == true) && (firstIndex == 1)) {
                // Any failure here, such as item 0 not being a StateContainer, is swallowed and
                // firstIndex stays 1.
                if (((StateContainer)container.getButtons().get(0)).isEnabled() == false) {
                    firstIndex = 0;
                }
            }
        }
        catch (Exception ex) {
            // ignora exceção na recuperação do item zero
        }

        int direction = 1;
        boolean isActive = false;

        // Marca se o intervalo anterior dá a volta pelo fim da lista
        // (início depois do fim)
        if (frontIndex > tailIndex) {
            isActive = true;
        }

        // Cria a estrutura de objetos de resposta:
        LayoutResult response = new LayoutResult();
        List containers = new ArrayList();
        Widget iwc = (Widget)items.get(index);
        response.setEnteringItems(containers);
        Map resultPosition = new HashMap();
        response.setPositions(resultPosition);

        // Atualiza o conjunto a ser alterado baseado em qual índice é necessário:
        if (((index < frontIndex) || (index > tailIndex)) &&
                (!isActive || ((index < frontIndex) && (index > tailIndex)))) {
            // O item não está no intervalo visível anterior.
            // Relata mudança de direção:
            if ((dontCareBoundings == true) && (changing == false)) {
                // Walking backwards from the index fills the space upward, so the target ends up
                // at the bottom of the visible range.
                direction = -1;

                // In a non-cyclic list, the second-to-last target is pulled to the last so the
                // final item is visible too.
                if ((index == (size - 2)) && (container.isOpen() == false)) {
                    // Penúltimo item: passa a considerar também o último.
                    index++;
                    firstIndex = index;
                    lastIndex = size - 1;
                }
            }
            else if ((index == 1) && (container.isOpen() == false)) {
                // In a non-cyclic list, going to index 1 shows from item 0 so the first item is
                // not left hidden.
                index = 0;
                firstIndex = index;
            }

            containers.add(iwc);
        }
        else {
            // O item já está no intervalo visível: mantém os limites anteriores.
            firstIndex = frontIndex;
            lastIndex = tailIndex;

            // Com cache, retorna os elementos com suas posições atuais:
            if ((changing == false) && (cachePositions == true)) {
                // Cached path returns current coordinates of every item unchanged and leaves
                // entering and moved lists empty.
                for (int i = 0; i < size; i++) {
                    Widget sc = (StateContainer)items.get(i);
                    resultPosition.put(sc, new int[] { sc.getX(), sc.getY() });
                }

                return response;
            }
        }

        int[] widths = new int[size];
        int[] heights = new int[size];
        int totalSize = 0;

        // Gera a lista de wcs a ser movidos ao reciclar itens.
        List result = new ArrayList();
        response.setMovedItems(result);

        boolean chegouAoFim = false;
        // Starts at 2, so (counter - 2) is the number of items accepted so far; the gap term
        // multiplies by counter, reserving count+2 gaps. E.g. two accepted items of 30 with gap 5
        // need 60 + 5*4 = 80.
        int validProcessedCounter = 2;

        // The loop stops on leaving [0, size) or after size items; cycling wraps by setting
        // currentIndex to -1 or size, which the step then moves back into range.
        for (int currentIndex = firstIndex;
                     (currentIndex >= 0) && (currentIndex < size) &&
                     ((validProcessedCounter - 2) < size); currentIndex += direction) {
            Widget wc = (StateContainer)items.get(currentIndex);

            if (chegouAoFim == false) {
                // Guarda a largura ou altura e vai calculando o total necessário:
                if ("true".equals(wc.getExtraInfo().get("SKIP_LAYOUT"))) {
                    widths[currentIndex] = 0;
                    heights[currentIndex] = 0;
                }
                else {
                    widths[currentIndex] = wc.getWidth();
                    heights[currentIndex] = wc.getHeight();
                }

                // Se o alinhamento principal for vertical:
                if (yAxis.primary == true) {
                    totalSize = totalSize + heights[currentIndex];

                    if ((totalSize + (yAxis.gap * validProcessedCounter)) > containerHeight) {
                        // Se adicionando este item a altura ultrapassar a altura total do
                        // grupo, então não carrega mais nenhum item.
                        totalSize = totalSize - heights[currentIndex];
                        chegouAoFim = true;

                        if (direction == 1) {
                            // The item that overflowed is excluded: the bound is the previous
                            // index, wrapped by size so index 0 going forward gives size-1.
                            lastIndex = ((currentIndex - direction + size) % size);
                        }
                        else {
                            firstIndex = ((currentIndex - direction + size) % size);
                        }

                        // Deve excluir o último, pois ele não é contado como válido
                        heights = extractRange(firstIndex, heights, validProcessedCounter - 2);
                    }
                }
                else {
                    totalSize = totalSize + widths[currentIndex];

                    if ((totalSize + (xAxis.gap * validProcessedCounter)) > containerWidth) {
                        // Se adicionando este item a largura ultrapassar a largura total do
                        // grupo, então não carrega mais nenhum item.
                        totalSize = totalSize - widths[currentIndex];
                        chegouAoFim = true;

                        if (direction == 1) {
                            lastIndex = ((currentIndex - direction + size) % size);
                        }
                        else {
                            firstIndex = ((currentIndex - direction + size) % size);
                        }

                        // Deve excluir o último, pois ele não é contado como válido
                        widths = extractRange(firstIndex, widths, validProcessedCounter - 2);
                    }
                }
            }

            if (chegouAoFim == true) {
                // Itens fora do espaço disponível: guarda apenas a dimensão transversal.
                if (yAxis.primary == true) {
                    // After the range is full, only the cross-axis dimension is stored for the
                    // rest; alignEach positions those across the group.
                    widths[currentIndex] = wc.getWidth();
                }
                else {
                    heights[currentIndex] = wc.getHeight();
                }
            }
            else {
                if ((currentIndex == (size - 1)) && (direction == 1)) {
                    // Este é o fim da lista e ela foi iterada em ordem crescente
                    boolean finished = true;

                    // Not all items were accepted yet, so cycling wraps to the start; a non-cyclic
                    // change instead turns back from firstIndex downward to fill the space.
                    if ((validProcessedCounter - 1) < size) {
                        if (container.isOpen() == true) {
                            // Se reciclamento está habilitado então deve retornar
                            // para o início.
                            currentIndex = -1;
                            finished = false;
                        }
                        else if (changing == true) {
                            // Se reciclamento não está habilitado e é o caso de atualização de estado
                            // Recarrega itens de acordo com a nova direção (invertida):
                            lastIndex = currentIndex;
                            currentIndex = firstIndex;
                            direction = -1;
                            finished = false;
                        }
                    }

                    if (finished == true) {
                        // Recarrega elementos largura/altura
                        if (yAxis.primary == true) {
                            heights = extractRange(firstIndex, heights, validProcessedCounter - 1);
                        }
                        else {
                            widths = extractRange(firstIndex, widths, validProcessedCounter - 1);
                        }

                        lastIndex = currentIndex;
                    }
                }
                else if ((currentIndex == 0) && (direction == -1)) {
                    // Este é o início da lista e ela foi iterada em ordem decrescente
                    if ((container.isOpen() == false) || ((validProcessedCounter - 1) >= size)) {
                        // Recarrega elementos largura/altura
                        if (yAxis.primary == true) {
                            heights = extractRange(firstIndex, heights, validProcessedCounter - 1);
                        }
                        else {
                            widths = extractRange(firstIndex, widths, validProcessedCounter - 1);
                        }

                        firstIndex = currentIndex;

                        break;
                    }

                    // Se reciclamento está habilitado então deve dar a volta
                    currentIndex = size;
                }
                else if ((validProcessedCounter - 1) == size) {
                    // Recarrega elementos largura/altura
                    if (yAxis.primary == true) {
                        heights = extractRange(firstIndex, heights, validProcessedCounter - 1);
                    }
                    else {
                        widths = extractRange(firstIndex, widths, validProcessedCounter - 1);
                    }

                    if (direction == 1) {
                        lastIndex = currentIndex;
                    }
                    else {
                        firstIndex = currentIndex;
                    }

                    break;
                }

                validProcessedCounter++;
            }
        }

        // All items fit: dimensions were collected starting at index, so they are rotated back to
        // item order and the range becomes 0..size-1. E.g. size 4, index 2: collected
        // [h2,h3,h0,h1] becomes [h0,h1,h2,h3].
        if (((validProcessedCounter - 1) == size) && (chegouAoFim == false)) {
            // Todos os itens cabem: desloca as dimensões a partir do índice atual
            // e usa a lista inteira.
            int[] rotatedWidths = new int[widths.length];
            int[] rotatedHeights = new int[heights.length];

            for (int i = 0; i < widths.length; i++) {
                if (yAxis.primary == true) {
                    rotatedHeights[(index + i) % heights.length] = heights[i];
                }
                else {
                    rotatedWidths[(index + i) % widths.length] = widths[i];
                }
            }

            if (yAxis.primary == true) {
                heights = rotatedHeights;
            }
            else {
                widths = rotatedWidths;
            }

            firstIndex = 0;
            lastIndex = size - 1;
        }

        // Guarda índices novos
        container.getExtraInfo().put("S-I", new Integer(firstIndex));
        container.getExtraInfo().put("E-I", new Integer(lastIndex));

        Widget wcDeCima = (Widget)items.get(firstIndex);
        Widget wcDeBaixo = (Widget)items.get(lastIndex);
        isActive = false;

        // Marca se o novo intervalo dá a volta pelo fim da lista
        // (início depois do fim)
        if (firstIndex > lastIndex) {
            isActive = true;
        }

        for (int i = 0; i < containers.size(); i++) {
            Widget wc = (StateContainer)containers.get(i);

            // Entering items are first placed just outside the group, past the far edge when
            // dontCareBoundings is set, before the near edge otherwise, so they move in from
            // there; the margin comes from the other axis.
            if ("true".equals(wc.getExtraInfo().get("SKIP_LAYOUT")) == false) {
                if (dontCareBoundings == true) {
                    // Está indo para cima
                    // Carrega em baixo:
                    if (yAxis.primary == true) {
                        wc.setY(containerHeight + xAxis.margin + wc.getHeight());
                    }
                    else {
                        wc.setX(containerWidth + yAxis.margin + wc.getWidth());
                    }
                }
                else {
                    // Está indo para baixo
                    // Carrega em cima:
                    if (yAxis.primary == true) {
                        wc.setY(-xAxis.margin -wc.getHeight());
                    }
                    else {
                        wc.setX(-yAxis.margin -wc.getWidth());
                    }
                }
            }
        }

        // Recalcula valor absoluto para todos os itens:
        int[] cs = new int[size];
        int[] ws = new int[size];
        int[] resultLargura = null;
        int[] resultAltura = null;

        // Preenche posição em resultado para todos os itens:
        if (yAxis.primary == true) { // Itens estão sendo exibidos na vertical
            // Obtém a posição horizontal correta:
            resultLargura = alignEach(widths, containerWidth, xAxis,
                    xAxis.alignment.getHorizontalAlignment());

            // Obtém a posição vertical correta:
            resultAltura = alignSequence(heights, totalSize, containerHeight,
                    yAxis, yAxis.alignment.getVerticalAlignment());

            for (int i = 0; i < size; i++) {
                // Posiciona o item horizontalmente:
                cs[i] = resultLargura[i];

                // Posiciona o item verticalmente:
                if (((i >= firstIndex) && (i <= lastIndex)) ||
                        (isActive && ((i >= firstIndex) || (i <= lastIndex)))) {
                    if (isActive) {
                        ws[i] = resultAltura[((i - firstIndex) + size) % size];
                    }
                    else {
                        ws[i] = resultAltura[(i - firstIndex)];
                    }
                }
                else {
                    // Items outside the range go off screen, keeping their spacing relative to the
                    // first or last visible item when not changing.
                    Widget item = (Widget)items.get(i);
                    int xy = 0;

                    // Calcula posição dependendo se não está sendo verificado  contorno.
                    if (dontCareBoundings == true) {
                        if (changing == true) {
                            xy = -item.getHeight() - yAxis.margin;
                        }
                        else {
                            xy = -(wcDeCima.getY() - item.getY()) - yAxis.margin;
                        }
                    }
                    else {
                        if (changing == true) {
                            xy = containerHeight + yAxis.margin + item.getHeight();
                        }
                        else {
                            xy = containerHeight + yAxis.margin +
                                ((item.getY() - wcDeBaixo.getY()) - wcDeBaixo.getHeight());
                        }
                    }

                    // An unchanged item without bounds keeps its current coordinate and is not
                    // reported as moved; all others are added to the moved list.
                    if ((changing == false) && (item.getBounds() == null)) {
                        // Se não for recálculo e não está ativo
                        ws[i] = item.getY();
                    }
                    else {
                        // Se for recálculo ou não está ativo deve ser
                        // reintroduzido no aCarregar.
                        ws[i] = xy;
                        result.add(item);
                    }
                }
            }
        }
        else { // Itens estão sendo exibidos na horizontal
            // Obtém a posição horizontal correta:
            resultLargura = alignSequence(widths, totalSize, containerWidth,
                    xAxis, xAxis.alignment.getHorizontalAlignment());

            // Obtém a posição vertical correta:
            resultAltura = alignEach(heights, containerHeight,
                    yAxis, yAxis.alignment.getVerticalAlignment());

            for (int i = 0; i < size; i++) {
                // Posiciona o item verticalmente:
                ws[i] = resultAltura[i];

                // Posiciona o item horizontalmente:
                if (((i >= firstIndex) && (i <= lastIndex)) ||
                        (isActive && ((i >= firstIndex) || (i <= lastIndex)))) {
                    if (isActive) {
                        cs[i] = resultLargura[((i - firstIndex) + size) % size];
                    }
                    else {
                        cs[i] = resultLargura[(i - firstIndex)];
                    }
                }
                else {
                    Widget item = (Widget)items.get(i);
                    int xy = 0;

                    // Calcula posição dependendo se não está sendo verificado o contorno.
                    if (dontCareBoundings == true) {
                        if (changing == true) {
                            xy = -item.getWidth() - xAxis.margin;
                        }
                        else {
                            xy = -(wcDeCima.getX() - item.getX()) - xAxis.margin;
                        }
                    }
                    else {
                        if (changing == true) {
                            xy = containerWidth + xAxis.margin + item.getWidth();
                        }
                        else {
                            xy = containerWidth + xAxis.margin +
                                ((item.getX() - wcDeBaixo.getX()) - wcDeBaixo.getWidth());
                        }
                    }

                    // Se não for recarregamento e não está ativo
                    if ((changing == false) && (item.getBounds() == null)) {
                        cs[i] = item.getX();
                    }
                    else {
                        // Se for recarregamento ou não está ativo, é necessário
                        // carregar o item no contorno.
                        cs[i] = xy;
                        result.add(item);
                    }
                }
            }
        }

        for (int i = 0; i < cs.length; i++) {
            Widget item = (StateContainer)items.get(i);

            // Skipped items keep their own coordinates, since their slot in the sequence was sized
            // zero.
            if ("true".equals(item.getExtraInfo().get("SKIP_LAYOUT")) == true) {
                // A posição x e a largura de itens ignorados não deve ser levado
                // em consideração.
                resultPosition.put(item,
                    new int[] { item.getX(), item.getY() });
            }
            else {
                resultPosition.put(item, new int[] { cs[i], ws[i] });
            }
        }

        // Atualiza itens fixos avançando ou adiantando:
        for (int i = 0; i < containers.size(); i++) {
            Widget cont = (Widget)containers.get(i);

            if (yAxis.primary == true) { // Itens estão sendo exibidos na vertical
                cont.setX(((int[])resultPosition.get(cont))[0]);
            }
            else {
                cont.setY(((int[])resultPosition.get(cont))[1]);
            }
        }

        // Calcula posição do seletor:
        List selectorGroupList = null;
        Widget selectorIndic = null;
        selectorGroupList = container.findChildrenByName("SELECTOR_GROUP", false);

        if ((selectorGroupList != null) && (selectorGroupList.size() > 0)) {
            selectorIndic = (Widget)selectorGroupList.get(0);

            index = requestedIndex;

            // Componente para o qual a posição do seletor será atualizada:
            if (useSelectedIndex == true) {
                // With useSelectedIndex the selector follows the selected item rather than the
                // requested index; indexOf returns -1 when it is not an item.
                index = items.indexOf(container.getActiveButton());
            }

            Widget current = (Widget)items.get(index);

            // The selector is aligned inside the current item and then offset by that item's
            // computed position.
            resultLargura = alignEach(new int[] { selectorIndic.getWidth() },
                    current.getWidth(), selectorXAxis, selectorXAxis.alignment.getHorizontalAlignment());

            resultAltura = alignEach(new int[] { selectorIndic.getHeight() },
                    current.getHeight(), selectorYAxis, selectorYAxis.alignment.getVerticalAlignment());

            // Soma a posição do item atual:
            resultLargura[0] = (cs[index] + resultLargura[0]);
            resultAltura[0] = (ws[index] + resultAltura[0]);
            resultPosition.put(selectorIndic,
                new int[] { resultLargura[0], resultAltura[0] });
        }

        // Se atualizar indicadores, carrega:
        if (layoutIndicators == true) {
            // Atualiza as posições:
            layoutPrevIndicator(prevIndicator);
            layoutNextIndicator(nextIndicator);
        }

        // Atualiza a visibilidade dos indicadores de acordo com os novos limites:
        if (showIndicators == true) {
            if (prevIndicator != null) {
                // Final visibility uses the new range: "Previous" when the range does not start at
                // 0, "Next" when it does not end at the last item.
                if (firstIndex > 0) {
                    prevIndicator.setVisible(true);
                }
                else {
                    prevIndicator.setVisible(false);
                }
            }

            if (nextIndicator != null) {
                if (lastIndex < (size - 1)) {
                    nextIndicator.setVisible(true);

                    if ((container.isOpen() == true) && (prevIndicator != null)) {
                        // Se o reciclamento estiver habilitado então sempre mostra o
                        // "Anterior" quando mostrar o "Próximo".
                        prevIndicator.setVisible(true);
                    }
                }
                else {
                    nextIndicator.setVisible(false);

                    if ((container.isOpen() == true) && (prevIndicator != null) &&
                            (prevIndicator.isVisible() == true)) {
                        // Se o reciclamento estiver habilitado então mostra o
                        // "Próximo" quando o "Anterior" estiver visível.
                        nextIndicator.setVisible(true);
                    }
                }
            }
        }

        return response;
    }

    // ------------------------------------------------------------------------
    // Operações de layout
    // ------------------------------------------------------------------------

    /**
     * Reserva espaço para o indicador "Anterior", se ele estiver visível: reduz a dimensão
     * disponível e avança o offset do eixo principal.
     *
     * @param  container  grupo que guarda o indicador.
     * @return O indicador "Anterior", ou null se não houver.
     */
    protected Widget updatePrevIndicator(ButtonGroup container) {
        Widget indicador = (Widget)container.getExtraInfo().get("PREV_INDIC");

        if ((indicador != null) && (indicador.isVisible() == true)) {
            if (yAxis.primary == true) { // Itens estão sendo exibidos na vertical
                this.containerHeight = (containerHeight - indicatorSize);
                yAxis.offset += indicatorSize;
            }
            else {
                containerWidth = (containerWidth - indicatorSize);
                xAxis.offset += indicatorSize;
            }
        }

        return indicador;
    }

    protected Widget updateNextIndicator(ButtonGroup container) {
        Widget indicador = (Widget)container.getExtraInfo().get("NEXT_INDIC");

        if ((indicador != null) && (indicador.isVisible() == true)) {
            if (yAxis.primary == true) { // Itens estão sendo exibidos na vertical
                this.containerHeight = (containerHeight - indicatorSize);
            }
            else {
                containerWidth = (containerWidth - indicatorSize);
            }
        }

        return indicador;
    }

    /**
     * Posiciona o indicador "Anterior" segundo o seu alinhamento e, se ele estiver visível,
     * devolve o espaço reservado para ele.
     */
    protected void layoutPrevIndicator(Widget indicator) {
        if (indicator != null) {
            int[] newW = alignEach(new int[] { indicator.getWidth() },
                containerWidth, prevIndicatorXAlign,
                prevIndicatorXAlign.alignment.getHorizontalAlignment());

            int[] newH = alignEach(new int[] { indicator.getHeight() },
                containerHeight, prevIndicatorYAlign,
                prevIndicatorYAlign.alignment.getVerticalAlignment());

            indicator.setX(newW[0]);
            indicator.setY(newH[0]);

            if (indicator.isVisible() == true) {
                if (yAxis.primary == true) { // Itens estão sendo exibidos na vertical
                    this.containerHeight = this.containerHeight + indicatorSize;
                    yAxis.offset -= indicatorSize;
                }
                else {
                    this.containerWidth = this.containerWidth + indicatorSize;
                    xAxis.offset -= indicatorSize;
                }
            }
        }
    }

    /**
     * Posiciona o indicador "Próximo" segundo o seu alinhamento e, se ele estiver visível,
     * devolve o espaço reservado para ele.
     */
    protected void layoutNextIndicator(Widget indicator) {
        if (indicator != null) {
            int[] newW = alignEach(new int[] { indicator.getWidth() },
                containerWidth, nextIndicatorXAlign,
                nextIndicatorXAlign.alignment.getHorizontalAlignment());

            int[] newH = alignEach(new int[] { indicator.getHeight() },
                containerHeight, nextIndicatorYAlign,
                nextIndicatorYAlign.alignment.getVerticalAlignment());

            indicator.setX(newW[0]);
            indicator.setY(newH[0]);

            if (indicator.isVisible() == true) {
                if (yAxis.primary == true) { // Itens estão sendo exibidos na vertical
                    this.containerHeight = this.containerHeight + indicatorSize;
                }
                else {
                    this.containerWidth = this.containerWidth + indicatorSize;
                }
            }
        }
    }
}
